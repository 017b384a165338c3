// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

/** A message posted to an iframe: the method it answers, its origin and its data. */
public class IFrameMessage {
    private final String method;
    private final String origin;
    private final Object data;

    public IFrameMessage(String method, String origin, Object data) {
        this.method = method;
        this.origin = origin;
        this.data = data;
    }

    public String getMethod() {
        return method;
    }

    public String getOrigin() {
        return origin;
    }

    public Object getData() {
        return data;
    }
}
