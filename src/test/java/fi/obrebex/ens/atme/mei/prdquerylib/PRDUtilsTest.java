package fi.obrebex.ens.atme.mei.prdquerylib;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class PRDUtilsTest {

    /** The build sets catalina.base to the target folder, as Tomcat sets it at start-up. */
    @Test
    public void relativeLocationResolvesAgainstCatalinaBaseAbsoluteStaysAsIs() throws IOException {
        // This relies on catalina.base being set; without it the property is null.
        File base = new File(System.getProperty("catalina.base"));
        // A relative path is resolved under catalina.base and canonicalised, so "conf/../"
        // collapses.
        assertEquals(new File(base, "conf/prd.owl").getCanonicalFile(),
                PRDUtils.getFileFromLocation("conf/../conf/prd.owl"));

        File absolute = new File(base, "a/../prd.owl").getAbsoluteFile();
        // An absolute path comes back as given, with ".." left in.
        assertEquals(absolute, PRDUtils.getFileFromLocation(absolute.getPath()));
    }
}
