// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class DynamicObjectType {
    public DataEntityPropertyCollection getProperties() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public DynamicProperty getProperty(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
