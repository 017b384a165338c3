// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicProperty implements IDataEntityProperty {
    @Override
    public String getName() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    @Override
    public Class<?> getPropertyType() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public void setValue(Object dataEntity, Object value) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
