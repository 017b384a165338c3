// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

public class IFrameMessage {
    public IFrameMessage(String method, String origin, Object data) {
        throw new UnsupportedOperationException("host stand-in part 3 (form) is not filled yet");
    }
}
