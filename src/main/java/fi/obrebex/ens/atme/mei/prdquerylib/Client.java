/*
 * Loads a product ontology into a Pellet-backed Jena ontology model and runs SPARQL queries over
 * it, read from template files on the classpath. The constructor builds the document manager and
 * reasoner spec, then calls setPrdOntology, which every query depends on. loadTemplate fetches and
 * caches a template, binds IRI and literal parameters, and returns an execution that the caller
 * must close. queryAllProcessSteps uses it to turn each result row into a ProcessStep.
 */
package fi.obrebex.ens.atme.mei.prdquerylib;

import fi.obrebex.ens.atme.mei.prdquerylib.model.ProcessStep;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import openllet.jena.PelletReasonerFactory;
import openllet.query.sparqldl.jena.SparqlDLExecutionFactory;

import org.apache.jena.ontology.OntDocumentManager;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntModelSpec;
import org.apache.jena.query.ParameterizedSparqlString;
import org.apache.jena.query.Query;
import org.apache.jena.query.QueryExecution;
import org.apache.jena.query.QueryExecutionFactory;
import org.apache.jena.query.QuerySolution;
import org.apache.jena.query.ResultSet;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.util.FileManager;
import org.apache.jena.util.FileUtils;
import org.apache.jena.util.LocationMapper;
import org.apache.log4j.Logger;

public class Client {

    private static final Logger LOGGER = Logger.getLogger(Client.class);

    OntModel ontology = null;
    OntDocumentManager docManager;
    private String ontologyFile;

    OntModelSpec pelletSpec;

    /**
     * Template text cached by resource name, so each classpath file is read at most once per
     * Client.
     */
    private Map<String, String> templates = new HashMap<String, String>();

    public static final String PRODUCT_MODEL_NS =
            "https://prd.example/ontology/productModel#";

    public static final String DEFAULT_PRD_ONTOLOGY_LOCATION =
            "https://prd.example/ontology/productModel";

    public Client() {
        this(DEFAULT_PRD_ONTOLOGY_LOCATION);
    }

    public Client(String fileName) {
        // Gives a new document manager its own FileManager with the standard locators and an empty
        // location mapper. It is attached to a copy of Pellet's spec, so imported documents
        // resolve through it with model caching on.
        docManager = new OntDocumentManager();
        FileManager fileMngr = new FileManager();
        FileManager.setStdLocators(fileMngr);
        fileMngr.setLocationMapper(new LocationMapper());
        pelletSpec = new OntModelSpec(PelletReasonerFactory.THE_SPEC);
        pelletSpec.setDocumentManager(docManager);
        docManager.setFileManager(fileMngr);
        docManager.setCacheModels(true);
        ontologyFile = fileName;
        setPrdOntology(fileName);
    }

    /**
     * Replaces the current model with a new one built from pelletSpec, so earlier loads are
     * discarded. A name such as model.n3 is parsed as N3; anything else, such as productModel.owl,
     * goes to Jena's default RDF/XML reader.
     */
    public void setPrdOntology(String fileName) {
        ontologyFile = fileName;
        ontology = ModelFactory.createOntologyModel(pelletSpec);
        // files ending in .n3 are read with the N3 syntax
        if (FileUtils.getFilenameExt(fileName).equals("n3")) {
            ontology.read(fileName, "N3");
        } else {
            ontology.read(fileName);
        }
    }

    public void setPrdOntology(InputStream input) {
        ontology = ModelFactory.createOntologyModel(pelletSpec);
        ontology.read(input, null);
    }

    public List<ProcessStep> queryAllProcessSteps() {
        List<ProcessStep> stepsList = new ArrayList<ProcessStep>();
        // The template must select a variable named step. Failures, including a missing template,
        // are logged and the steps collected so far are returned.
        try (QueryExecution qe = loadTemplate("allProcessSteps.sq", null, true)) {
            ResultSet results = qe.execSelect();
            while (results.hasNext()) {
                QuerySolution result = results.next();
                Resource resource = result.getResource("step");

                ProcessStep step = new ProcessStep();
                // The local name serves as both name and id, so for PRODUCT_MODEL_NS plus Welding
                // both become Welding while refURL keeps the full IRI.
                step.setName(resource.getLocalName());
                step.setLocalId(resource.getLocalName());
                step.setRefURL(resource.getURI());

                stepsList.add(step);
            }
        } catch (Exception ex) {
            LOGGER.error("Error occurred while fetching process steps from PRD.", ex);
            ex.printStackTrace();
        }
        return stepsList;
    }

    public QueryExecution loadTemplate(String name, Map<String, Object> params, boolean usePellet)
            throws IOException {

        return loadTemplate(name, params, null, usePellet);
    }

    public QueryExecution loadTemplate(String name, Map<String, Object> params,
            Map<String, Object> litParams, boolean usePellet) throws IOException {
        String templateStr = templates.get(name);
        if (templateStr == null) {
            InputStream is = this.getClass().getResourceAsStream("/" + name);
            if (is == null) {
                System.out.println("Could not load SPARQL template " + name);
                throw new IOException("Could not load query template " + name);
            }
            // The \A delimiter makes the whole stream one token, so an empty resource yields an
            // empty template; closing the scanner also closes the stream.
            try (Scanner s = new Scanner(is)) {
                s.useDelimiter("\\A");
                templateStr = s.hasNext() ? s.next() : "";
                templates.put(name, templateStr);
            }
        }
        ParameterizedSparqlString template = new ParameterizedSparqlString(templateStr);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Each plain parameter is bound as an IRI built from its value's toString,
                // replacing the variable of the same name in the template.
                setTemplateParam(template, param.getKey(), param.getValue().toString());
            }
        }
        if (litParams != null) {
            for (Map.Entry<String, Object> param : litParams.entrySet()) {
                template.setLiteral(param.getKey(), ontology.createTypedLiteral(param.getValue()));
            }
        }
        Query query = template.asQuery();

        QueryExecution qe = null;
        // With Pellet the query runs as SPARQL-DL through the reasoner; otherwise standard Jena
        // ARQ evaluates it against the same model.
        if (usePellet) {
            qe = SparqlDLExecutionFactory.create(query, ontology);
        } else {
            qe = QueryExecutionFactory.create(query, ontology);
        }
        return qe;
    }

    private void setTemplateParam(ParameterizedSparqlString template, String param, String value) {
        template.setIri(param, value);
    }
}
