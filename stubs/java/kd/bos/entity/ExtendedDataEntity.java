// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;

public class ExtendedDataEntity {
    public DynamicObject getDataEntity() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
