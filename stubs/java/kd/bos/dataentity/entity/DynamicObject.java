// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.entity;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * A bill, a row or a basedata object: the values of its type's properties. "a.b" reads through a
 * reference; "field_id" reads and writes the id of the basedata field "field". A basedata field set
 * to an id holds the referenced object, a multi-basedata field set to ids, or to rows of its own
 * kind, holds rows referencing them. It serialises as its values.
 */
public class DynamicObject {
    private static final String ID_SUFFIX = "_id";
    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final DataEntityState state = new DataEntityState();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
        for (IDataEntityProperty property : type.getProperties()) {
            values.put(property.getName(), property instanceof ICollectionProperty
                ? new DynamicObjectCollection(((ICollectionProperty) property).getItemType()) : null);
        }
    }

    @JsonValue
    Map<String, Object> values() {
        return values;
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            DynamicObject reference = getDynamicObject(name.substring(0, dot));
            return reference == null ? null : reference.get(name.substring(dot + 1));
        }
        if (!values.containsKey(name) && isBasedataId(name)) {
            DynamicObject reference = getDynamicObject(name.substring(0, name.length() - ID_SUFFIX.length()));
            return reference == null ? Long.valueOf(0L) : reference.getPkValue();
        }
        property(name);
        return values.get(name);
    }

    public void set(String name, Object value) {
        if (!values.containsKey(name) && isBasedataId(name)) {
            name = name.substring(0, name.length() - ID_SUFFIX.length());
        }
        DynamicProperty property = property(name);
        if (property instanceof MulBasedataProp) {
            DynamicObjectCollection rows = getDynamicObjectCollection(name);
            List<Object> ids = new ArrayList<>(value == null ? Collections.emptyList()
                : value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value);
            rows.clear();
            for (Object id : ids) {
                DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
                boolean sameKind = id instanceof DynamicObject && ((DynamicObject) id).getDynamicObjectType() == row.type;
                row.set("fbasedataid", sameKind ? ((DynamicObject) id).get("fbasedataid") : id);
                rows.add(row);
            }
        } else if (property instanceof BasedataProp) {
            values.put(name, value == null || value instanceof DynamicObject ? value : reference((BasedataProp) property, value));
        } else {
            values.put(name, ObjectConverter.convert(value, property.getPropertyType(), false));
        }
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : (Long) ObjectConverter.convert(value, Long.class, false);
    }

    public int getInt(String name) {
        Object value = get(name);
        return value == null ? 0 : (Integer) ObjectConverter.convert(value, Integer.class, false);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(IDataEntityProperty property) {
        return getDynamicObjectCollection(property.getName());
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public DataEntityState getDataEntityState() {
        return state;
    }

    private boolean isBasedataId(String name) {
        return name.endsWith(ID_SUFFIX)
            && type.getProperty(name.substring(0, name.length() - ID_SUFFIX.length())) instanceof BasedataProp;
    }

    private DynamicProperty property(String name) {
        DynamicProperty property = type.getProperty(name);
        if (property == null) {
            throw new IllegalArgumentException("entity " + type.getName() + " has no property " + name);
        }
        return property;
    }

    /** The referenced object with that id: its stored row, else an object holding the id alone. */
    private static DynamicObject reference(BasedataProp property, Object id) {
        if (Long.valueOf(0L).equals(ObjectConverter.convert(id, Long.class, true))) {
            return null;
        }
        DynamicObjectType baseType = property.getComplexType();
        DynamicObject stored = BusinessDataServiceHelper.loadSingle(id, baseType.getName(), "*");
        if (stored != null) {
            return stored;
        }
        DynamicObject reference = new DynamicObject(baseType);
        reference.set("id", id);
        return reference;
    }
}
