// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;

/** A reference to a row of another entity, the basedata entity. */
public class BasedataProp extends DynamicProperty {
    private final String baseEntityName;

    public BasedataProp(String name, String baseEntityName) {
        super(name, DynamicObject.class);
        this.baseEntityName = baseEntityName;
    }

    public DynamicObjectType getComplexType() {
        return EntityMetadataCache.getDataEntityType(baseEntityName);
    }
}
