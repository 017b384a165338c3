// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.DynamicObjectType;

public interface ICollectionProperty extends IDataEntityProperty {
    DynamicObjectType getItemType();
}
