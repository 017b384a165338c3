// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** A collection field: the rows of an entry, or of a multi-basedata field. */
public class EntryProp extends DynamicProperty implements ICollectionProperty {
    private final DynamicObjectType itemType;

    public EntryProp(String name, DynamicObjectType itemType) {
        super(name, DynamicObjectCollection.class);
        this.itemType = itemType;
    }

    @Override
    public DynamicObjectType getItemType() {
        return itemType;
    }
}
