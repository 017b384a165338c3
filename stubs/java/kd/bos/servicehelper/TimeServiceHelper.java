// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

import java.util.Date;

public class TimeServiceHelper {
    /** The server's current time. */
    public static Date now() {
        return new Date();
    }
}
