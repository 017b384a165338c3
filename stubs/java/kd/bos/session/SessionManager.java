// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.session;

public class SessionManager {
    public static String getCSRFTokenValue(String globalSessionId) {
        throw new UnsupportedOperationException("host stand-in part 5 (context) is not filled yet");
    }
}
