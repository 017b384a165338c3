// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

/** The type of a bill: a main entity type that belongs to an app. */
public class BillEntityType extends MainEntityType {
    private final String appId;

    public BillEntityType(String name, String appId, String mainOrg) {
        super(name, mainOrg);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
