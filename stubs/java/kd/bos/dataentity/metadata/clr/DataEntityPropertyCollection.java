// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/** The properties of a type in their order, also found by name. */
public class DataEntityPropertyCollection extends ArrayList<IDataEntityProperty> {
    public IDataEntityProperty get(String name) {
        for (IDataEntityProperty property : this) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    public boolean containsKey(String name) {
        return get(name) != null;
    }
}
