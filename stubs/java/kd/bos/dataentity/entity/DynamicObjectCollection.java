// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    public DynamicObjectType getDynamicObjectType() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public int getStartRowIndex() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
