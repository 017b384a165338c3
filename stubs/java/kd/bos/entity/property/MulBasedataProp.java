// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** A multi-basedata field: its rows each hold one reference in "fbasedataid". */
public class MulBasedataProp extends EntryProp {
    public MulBasedataProp(String name, String baseEntityName) {
        super(name, rowType(name, baseEntityName));
    }

    private static DynamicObjectType rowType(String name, String baseEntityName) {
        DynamicObjectType type = new DynamicObjectType(name);
        type.addProperty(new DynamicProperty("id", Long.class));
        type.addProperty(new BasedataProp("fbasedataid", baseEntityName));
        return type;
    }
}
