// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.param;

/** Which parameters to read: an app, an org view, an org and an account book. */
public class AppParam {
    private final String appId;
    private final String viewType;
    private final Long orgId;

    public AppParam(String appId, String viewType, Long orgId, Long actBookId) {
        this.appId = appId;
        this.viewType = viewType;
        this.orgId = orgId;
    }

    public String getAppId() {
        return appId;
    }

    public String getViewType() {
        return viewType;
    }

    public Long getOrgId() {
        return orgId;
    }
}
