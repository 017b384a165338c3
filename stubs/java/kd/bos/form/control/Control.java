// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form.control;

public class Control {
}
