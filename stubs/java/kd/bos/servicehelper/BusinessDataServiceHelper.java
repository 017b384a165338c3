// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.orm.query.QFilter;
import kd.bos.stubs.StubData;

/**
 * Loads stored rows: the "rows" of stubs/data/entity/NAME.json. A row holds its field values, the id
 * for a basedata field, an id list for a multi-basedata field and a list of row objects for an entry.
 */
public class BusinessDataServiceHelper {
    public static DynamicObject loadSingle(String entityName, String selectFields, QFilter[] filters) {
        for (Map<String, Object> row : rows(entityName)) {
            if (filters == null || Arrays.stream(filters).allMatch(filter -> filter.test(row))) {
                DynamicObject object = new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
                fill(object, row, selected(selectFields));
                return object;
            }
        }
        return null;
    }

    public static DynamicObject loadSingle(Object pk, String entityName, String selectFields) {
        return loadSingle(entityName, selectFields, new QFilter("id", "=", pk).toArray());
    }

    /**
     * Each call reads the rows from the data files again through loadSingle, so no cache is kept
     * in this stub, unlike the host's method of this name, which serves loaded data from its
     * cache.
     */
    public static DynamicObject loadSingleFromCache(String entityName, String selectFields, QFilter[] filters) {
        return loadSingle(entityName, selectFields, filters);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(String entityName) {
        Map<String, Object> data = StubData.read("entity/" + entityName + ".json");
        return data == null ? Collections.emptyList()
            : (List<Map<String, Object>>) data.getOrDefault("rows", Collections.emptyList());
    }

    /** The selected field names, "*" or blank for all; "id" is always loaded. */
    private static Set<String> selected(String selectFields) {
        if (selectFields == null || selectFields.trim().isEmpty() || "*".equals(selectFields.trim())) {
            return null;
        }
        Set<String> fields = Arrays.stream(selectFields.split(",")).map(String::trim).collect(Collectors.toSet());
        fields.add("id");
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static void fill(DynamicObject object, Map<String, Object> row, Set<String> fields) {
        if (fields != null) {
            for (String field : fields) {
                if (!object.getDataEntityType().getProperties().containsKey(field)) {
                    throw new IllegalArgumentException("entity " + object.getDataEntityType().getName() + " has no field " + field);
                }
            }
        }
        for (IDataEntityProperty property : object.getDataEntityType().getProperties()) {
            String name = property.getName();
            if (fields != null && !fields.contains(name) || !row.containsKey(name)) {
                continue;
            }
            if (property instanceof ICollectionProperty && !(property instanceof MulBasedataProp)) {
                DynamicObjectCollection rows = object.getDynamicObjectCollection(name);
                for (Map<String, Object> stored : (List<Map<String, Object>>) row.get(name)) {
                    DynamicObject entryRow = new DynamicObject(rows.getDynamicObjectType());
                    fill(entryRow, stored, null);
                    rows.add(entryRow);
                }
            } else {
                object.set(name, row.get(name));
            }
        }
        object.getDataEntityState().setFromDatabase(true);
    }
}
