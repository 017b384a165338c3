// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

public class AttDto {
    public void setPath(String path) {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }

    public void setAttKey(String attKey) {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }

    public void setSize(long size) {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }
}
