// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

import java.util.Date;

public class TimeServiceHelper {
    public static Date now() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
