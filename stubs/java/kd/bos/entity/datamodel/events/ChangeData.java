// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.datamodel.events;

/** One field change of a bill or row: its old value and its new value. */
public class ChangeData {
    private final Object oldValue;
    private final Object newValue;

    public ChangeData(Object oldValue, Object newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
