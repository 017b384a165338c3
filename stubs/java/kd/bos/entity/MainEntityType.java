// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class MainEntityType extends EntityType {
    public Map<String, IDataEntityProperty> getAllFields() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public String getMainOrg() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
