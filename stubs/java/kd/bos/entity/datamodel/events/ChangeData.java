// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.datamodel.events;

public class ChangeData {
    public Object getOldValue() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public Object getNewValue() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
