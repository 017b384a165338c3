// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;

/** A bill handed to an operation's plug-in. */
public class ExtendedDataEntity {
    private final DynamicObject dataEntity;

    public ExtendedDataEntity(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }
}
