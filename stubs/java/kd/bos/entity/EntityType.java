// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.metadata.IDataEntityProperty;

public class EntityType extends DynamicObjectType {
    public String getName() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public IDataEntityProperty findProperty(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
