// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DataEntityPropertyCollection extends ArrayList<IDataEntityProperty> {
    public IDataEntityProperty get(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public boolean containsKey(String name) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
