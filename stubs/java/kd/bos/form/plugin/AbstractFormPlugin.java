// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form.plugin;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.events.CustomEventArgs;

public class AbstractFormPlugin {
    public IFormView getView() {
        throw new UnsupportedOperationException("host stand-in part 3 (form) is not filled yet");
    }

    public <T extends Control> T getControl(String key) {
        throw new UnsupportedOperationException("host stand-in part 3 (form) is not filled yet");
    }

    public void customEvent(CustomEventArgs e) {
        throw new UnsupportedOperationException("host stand-in part 3 (form) is not filled yet");
    }
}
