// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

/** An attachment to bind: its stored path, its key and its size. */
public class AttDto {
    private String path;
    private String attKey;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAttKey() {
        return attKey;
    }

    public void setAttKey(String attKey) {
        this.attKey = attKey;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
