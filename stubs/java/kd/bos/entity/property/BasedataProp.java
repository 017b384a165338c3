// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class BasedataProp extends DynamicProperty {
    public DynamicObjectType getComplexType() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
