// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

import java.util.concurrent.atomic.AtomicLong;

/** Global ids: unique, increasing, from the start time on. */
public class DBServiceHelper {
    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis() * 1000L);

    public static long genGlobalLongId() {
        return LAST_ID.incrementAndGet();
    }
}
