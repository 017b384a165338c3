// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/** An entity's type; its fields and those of its entries are found by name. */
public class EntityType extends DynamicObjectType {
    public EntityType(String name) {
        super(name);
    }

    public IDataEntityProperty findProperty(String name) {
        return fields().get(name);
    }

    /** The fields of this type and, after them, those of its entries, nested ones included. */
    Map<String, IDataEntityProperty> fields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        for (IDataEntityProperty property : getProperties()) {
            fields.putIfAbsent(property.getName(), property);
        }
        for (IDataEntityProperty property : getProperties()) {
            if (property instanceof ICollectionProperty && ((ICollectionProperty) property).getItemType() instanceof EntryType) {
                ((EntryType) ((ICollectionProperty) property).getItemType()).fields().forEach(fields::putIfAbsent);
            }
        }
        return fields;
    }
}
