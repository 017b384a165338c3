// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.param;

public class AppParam {
    public AppParam(String appId, String viewType, Long orgId, Long actBookId) {
        throw new UnsupportedOperationException("host stand-in part 6 (parameters) is not filled yet");
    }
}
