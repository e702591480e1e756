/*
 * Exercises Client against the N3 file under stubs: listing process steps, building from the
 * default location and from a missing file, replacing the loaded model from an RDF/XML stream, and
 * running a SPARQL template with bound parameters. Each test builds its own Client, so the tests
 * share no state. Step names are sorted before comparison, so the order that queryAllProcessSteps
 * returns does not matter.
 */
package fi.obrebex.ens.atme.mei.prdquerylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import fi.obrebex.ens.atme.mei.prdquerylib.model.ProcessStep;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.jena.query.QueryExecution;
import org.apache.jena.query.ResultSet;
import org.apache.jena.riot.RiotNotFoundException;
import org.junit.Test;

public class ClientTest {

    /**
     * Relative path of the N3 file that most tests load; its process steps are expected to be
     * Assembly, Cutting and Welding.
     */
    private static final String STAND_IN = "stubs/productModel.n3";

    /** Answers the local names of the listed steps, sorted. */
    private static List<String> stepNames(List<ProcessStep> steps) {
        // Duplicates are kept, so a step returned twice would make the list longer and fail the
        // comparison.
        List<String> names = new ArrayList<String>();
        for (ProcessStep step : steps) {
            names.add(step.getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void listsProcessStepsOfAnN3FileInferredOnesIncluded() {
        List<ProcessStep> steps = new Client(STAND_IN).queryAllProcessSteps();

        assertEquals(List.of("Assembly", "Cutting", "Welding"), stepNames(steps));
        // get() cannot fail here, because the line above has already checked that Assembly is
        // present.
        ProcessStep assembly = steps.stream()
                .filter(s -> s.getName().equals("Assembly")).findFirst().get();
        // Both the local id and the refURL come from the resource IRI: for example,
        // PRODUCT_MODEL_NS + "Assembly" gives the local id "Assembly".
        assertEquals("Assembly", assembly.getLocalId());
        assertEquals(Client.PRODUCT_MODEL_NS + "Assembly", assembly.getRefURL());
    }

    @Test
    public void defaultLocationReadsTheMappedStandIn() {
        assertEquals(List.of("Assembly", "Cutting", "Welding"),
                stepNames(new Client().queryAllProcessSteps()));
    }

    @Test(expected = RiotNotFoundException.class)
    public void missingFileFailsConstruction() {
        // The constructor reads the file itself, so the exception is raised before any query runs.
        new Client("stubs/missing.owl");
    }

    @Test
    public void rdfXmlStreamReplacesTheModel() {
        Client client = new Client(STAND_IN);
        String rdfXml = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns:prd=\"" + Client.PRODUCT_MODEL_NS + "\">"
                + "<prd:ProcessStep rdf:about=\"" + Client.PRODUCT_MODEL_NS + "Painting\"/>"
                + "</rdf:RDF>";

        // After this call only Painting is listed, so the stream replaces the three loaded steps
        // rather than adding to them.
        client.setPrdOntology(new ByteArrayInputStream(rdfXml.getBytes(StandardCharsets.UTF_8)));

        assertEquals(List.of("Painting"), stepNames(client.queryAllProcessSteps()));
    }

    @Test
    public void templateBindsIriAndLiteralParamsWithAndWithoutPellet() throws IOException {
        Client client = new Client(STAND_IN);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", Client.PRODUCT_MODEL_NS + "ProcessStep");
        Map<String, Object> litParams = new HashMap<String, Object>();
        // "type" is bound as an IRI and "order" as the literal 3; with these bindings only
        // Assembly matches.
        litParams.put("order", 3);

        // Both execution modes must give the same single row.
        for (boolean usePellet : new boolean[] {true, false}) {
            QueryExecution qe = client.loadTemplate("stepsOfTypeInOrder.sq", params, litParams,
                    usePellet);
            ResultSet results = qe.execSelect();
            assertEquals(Client.PRODUCT_MODEL_NS + "Assembly",
                    results.next().getResource("step").getURI());
            assertFalse(results.hasNext());
        }
    }

    @Test
    public void unknownTemplateThrowsIOException() {
        try {
            // This overload takes no literal parameters, and params is null.
            new Client(STAND_IN).loadTemplate("noSuchTemplate.sq", null, false);
            fail("expected an IOException");
        } catch (IOException ex) {
            assertEquals("Could not load query template noSuchTemplate.sq", ex.getMessage());
        }
    }
}
