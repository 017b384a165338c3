// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {
    String getPageId();

    IPageCache getPageCache();

    <T> T getService(Class<T> type);

    IDataModel getModel();

    void updateView(String key, int row);

    FormShowParameter getFormShowParameter();

    <T extends Control> T getControl(String key);
}
