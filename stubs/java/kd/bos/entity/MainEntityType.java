// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/** The type of a bill or basedata entity, with its main org field. */
public class MainEntityType extends EntityType {
    private final String mainOrg;

    public MainEntityType(String name, String mainOrg) {
        super(name);
        this.mainOrg = mainOrg;
    }

    public Map<String, IDataEntityProperty> getAllFields() {
        return fields();
    }

    public String getMainOrg() {
        return mainOrg;
    }
}
