// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

public class DBServiceHelper {
    public static long genGlobalLongId() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
