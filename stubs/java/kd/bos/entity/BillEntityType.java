// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

public class BillEntityType extends MainEntityType {
    public String getAppId() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
