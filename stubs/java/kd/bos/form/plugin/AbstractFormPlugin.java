// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.events.CustomEventArgs;

/** The base of a form plug-in: the host gives it its view and calls its event methods. */
public class AbstractFormPlugin {
    private IFormView view;

    public void setView(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    public <T extends Control> T getControl(String key) {
        return view.getControl(key);
    }

    /** The host calls this once the form's data is bound to its view; the base does nothing. */
    public void afterBindData(EventObject e) {
    }

    /** The host calls this with each custom event of the page; the base does nothing with it. */
    public void customEvent(CustomEventArgs e) {
    }
}
