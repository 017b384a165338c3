// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form.events;

public class CustomEventArgs {
    public String getEventName() {
        throw new UnsupportedOperationException("host stand-in part 3 (form) is not filled yet");
    }

    public String getEventArgs() {
        throw new UnsupportedOperationException("host stand-in part 3 (form) is not filled yet");
    }
}
