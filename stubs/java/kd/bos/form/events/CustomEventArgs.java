// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form.events;

/** A custom event the page sent: its name and its JSON arguments. */
public class CustomEventArgs {
    private final String eventName;
    private final String eventArgs;

    public CustomEventArgs(String eventName, String eventArgs) {
        this.eventName = eventName;
        this.eventArgs = eventArgs;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventArgs() {
        return eventArgs;
    }
}
