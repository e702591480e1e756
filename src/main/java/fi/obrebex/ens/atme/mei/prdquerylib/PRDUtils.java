/*
 * Turns a location into a File: absolute paths pass through, and relative ones become canonical
 * paths under the catalina.base system property, which is read once at class load. If
 * canonicalisation fails, the error is logged and the relative File is returned.
 */
package fi.obrebex.ens.atme.mei.prdquerylib;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class PRDUtils {
    public final static String CATALINA_BASE_PATH = System.getProperty("catalina.base");

    private static final Logger LOGGER = Logger.getLogger(PRDUtils.class);

    public static File getFileFromLocation(String fileLocation) {
        File file = new File(fileLocation);
        if (!file.isAbsolute()) {
            try {
                file = new File(CATALINA_BASE_PATH + "/" + fileLocation).getCanonicalFile();
            } catch (IOException ex) {
                LOGGER.fatal("Error locating file with catalina base " + CATALINA_BASE_PATH + "/" + fileLocation, ex);
            }
        }
        return file;
    }
}
