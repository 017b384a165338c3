// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.stubs.StubData;

/**
 * Entity types, built from their description in stubs/data/entity/NAME.json: "appId", "mainOrg",
 * "fields" (each a Java type name, or {"basedata": entity} or {"multibasedata": entity}) and
 * "entries" (each with its own "fields" and "entries"). Every type and row type has an "id" of type
 * Long.
 */
public class EntityMetadataCache {
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static MainEntityType getDataEntityType(String name) {
        MainEntityType type = TYPES.get(name);
        if (type == null) {
            Map<String, Object> data = StubData.read("entity/" + name + ".json");
            if (data == null) {
                throw new KDException(new ErrorCode("entity.notfound", "no entity type %s"), name);
            }
            type = new BillEntityType(name, (String) data.get("appId"), (String) data.get("mainOrg"));
            addProperties(type, data);
            TYPES.put(name, type);
        }
        return type;
    }

    @SuppressWarnings("unchecked")
    private static void addProperties(DynamicObjectType type, Map<String, Object> data) {
        type.addProperty(new DynamicProperty("id", Long.class));
        Map<String, Object> fields = (Map<String, Object>) data.getOrDefault("fields", Collections.emptyMap());
        fields.forEach((field, kind) -> type.addProperty(property(field, kind)));
        Map<String, Object> entries = (Map<String, Object>) data.getOrDefault("entries", Collections.emptyMap());
        entries.forEach((entry, entryData) -> {
            EntryType rowType = new EntryType(entry);
            addProperties(rowType, (Map<String, Object>) entryData);
            type.addProperty(new EntryProp(entry, rowType));
        });
    }

    private static DynamicProperty property(String field, Object kind) {
        if (kind instanceof Map) {
            Map<?, ?> reference = (Map<?, ?>) kind;
            if (reference.containsKey("multibasedata")) {
                return new MulBasedataProp(field, (String) reference.get("multibasedata"));
            }
            return new BasedataProp(field, (String) reference.get("basedata"));
        }
        try {
            return new DynamicProperty(field, Class.forName((String) kind));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("unknown type of field " + field + ": " + kind, e);
        }
    }
}
