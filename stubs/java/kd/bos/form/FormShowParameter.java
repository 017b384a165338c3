// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form;

/** How a form was opened: the app it was opened from. */
public class FormShowParameter {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
