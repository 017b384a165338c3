// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form.control;

/** A control of a form, by its key. */
public class Control {
    private final String key;

    public Control(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
