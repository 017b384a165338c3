// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/** A field of a data entity with its Java type. */
public class DynamicProperty implements IDataEntityProperty {
    private final String name;
    private final Class<?> propertyType;

    public DynamicProperty(String name, Class<?> propertyType) {
        this.name = name;
        this.propertyType = propertyType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<?> getPropertyType() {
        return propertyType;
    }

    public void setValue(Object dataEntity, Object value) {
        ((DynamicObject) dataEntity).set(name, value);
    }
}
