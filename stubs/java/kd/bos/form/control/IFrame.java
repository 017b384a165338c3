// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form.control;

/** An iframe control: the page it shows. */
public class IFrame extends Control {
    private String src;

    public IFrame(String key) {
        super(key);
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }
}
