/*
 * Checks that ProcessStep equality and hashCode depend only on localId and refURL. Name and
 * sequenceOrder may differ between equal steps, but changing either identity field makes the steps
 * unequal.
 */
package fi.obrebex.ens.atme.mei.prdquerylib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ProcessStepTest {

    /** Builds a step with the given identity and other fields. */
    private static ProcessStep step(String localId, String refURL, String name, int order) {
        ProcessStep step = new ProcessStep();
        step.setLocalId(localId);
        step.setRefURL(refURL);
        step.setName(name);
        step.setSequenceOrder(order);
        return step;
    }

    @Test
    public void equalityRestsOnLocalIdAndRefUrlOnly() {
        ProcessStep a = step("Cutting", "urn:x#Cutting", "Cutting", 1);
        // b differs from a only in its name and sequence order (Cut, 7).
        ProcessStep b = step("Cutting", "urn:x#Cutting", "Cut", 7);

        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, step("Cutting", "urn:y#Cutting", "Cutting", 1));
        assertNotEquals(a, step("Welding", "urn:x#Cutting", "Cutting", 1));
    }
}
