// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.context;

public class RequestContext {
    public static RequestContext get() {
        throw new UnsupportedOperationException("host stand-in part 5 (context) is not filled yet");
    }

    public long getCurrUserId() {
        throw new UnsupportedOperationException("host stand-in part 5 (context) is not filled yet");
    }

    public String getTenantId() {
        throw new UnsupportedOperationException("host stand-in part 5 (context) is not filled yet");
    }

    public String getAccountId() {
        throw new UnsupportedOperationException("host stand-in part 5 (context) is not filled yet");
    }

    public String getGlobalSessionId() {
        throw new UnsupportedOperationException("host stand-in part 5 (context) is not filled yet");
    }
}
