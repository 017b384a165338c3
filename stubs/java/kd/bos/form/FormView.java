// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

/**
 * A form's view as the host shows it: a page id, a page cache, its controls by key, its model, and a
 * client proxy keeping what was sent to the browser. Refreshed fields are kept as "key#row".
 */
public class FormView implements IFormView {
    private final String pageId = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, String> cache = new HashMap<>();
    private final Map<String, Control> controls = new HashMap<>();
    private final List<String> updatedFields = new ArrayList<>();
    private final ClientViewProxy clientViewProxy = new ClientViewProxy();
    private final FormShowParameter formShowParameter;
    private final IDataModel model;

    public FormView(FormShowParameter formShowParameter, IDataModel model) {
        this.formShowParameter = formShowParameter;
        this.model = model;
    }

    public void addControl(Control control) {
        controls.put(control.getKey(), control);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public IPageCache getPageCache() {
        return new IPageCache() {
            @Override
            public void put(String key, String value) {
                cache.put(key, value);
            }

            @Override
            public String get(String key) {
                return cache.get(key);
            }
        };
    }

    @Override
    public <T> T getService(Class<T> type) {
        return type.isInstance(clientViewProxy) ? type.cast(clientViewProxy) : null;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public void updateView(String key, int row) {
        updatedFields.add(key + "#" + row);
    }

    public List<String> getUpdatedFields() {
        return updatedFields;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }
}
