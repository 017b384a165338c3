// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.entity;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicObject {
    public DynamicObject(DynamicObjectType type) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public Object get(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public void set(String name, Object value) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public long getLong(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public int getInt(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public String getString(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public DynamicObject getDynamicObject(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public DynamicObjectCollection getDynamicObjectCollection(IDataEntityProperty property) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public Object getPkValue() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public DynamicObjectType getDataEntityType() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public DynamicObjectType getDynamicObjectType() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public DataEntityState getDataEntityState() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
