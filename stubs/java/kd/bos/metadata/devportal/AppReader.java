// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.metadata.devportal;

public class AppReader {
    public static String getAppIdByNumber(String number) {
        throw new UnsupportedOperationException("host stand-in part 6 (parameters) is not filled yet");
    }
}
