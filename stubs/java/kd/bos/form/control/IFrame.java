// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form.control;

public class IFrame extends Control {
    public void setSrc(String src) {
        throw new UnsupportedOperationException("host stand-in part 3 (form) is not filled yet");
    }
}
