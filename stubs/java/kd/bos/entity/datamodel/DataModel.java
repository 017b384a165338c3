// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * The data model of a form: its bill. A head field is set on the bill; an entry field on that row of
 * the entry holding it (row 0 when no row is given).
 */
public class DataModel implements IDataModel {
    private final DynamicObject dataEntity;

    public DataModel(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public void setValue(String key, Object value) {
        setValue(key, value, 0);
    }

    @Override
    public void setValue(String key, Object value, int row) {
        if (dataEntity.getDataEntityType().getProperties().containsKey(key)) {
            dataEntity.set(key, value);
            return;
        }
        for (IDataEntityProperty property : dataEntity.getDataEntityType().getProperties()) {
            if (property instanceof ICollectionProperty
                && ((ICollectionProperty) property).getItemType().getProperties().containsKey(key)) {
                dataEntity.getDynamicObjectCollection(property).get(row).set(key, value);
                return;
            }
        }
        throw new IllegalArgumentException("the bill has no field " + key);
    }
}
