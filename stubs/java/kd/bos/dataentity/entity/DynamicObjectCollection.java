// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** The rows of an entry or a multi-basedata field, with their row type and the index of the first. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private final DynamicObjectType dynamicObjectType;
    private int startRowIndex;

    public DynamicObjectCollection(DynamicObjectType dynamicObjectType) {
        this.dynamicObjectType = dynamicObjectType;
    }

    public DynamicObjectType getDynamicObjectType() {
        return dynamicObjectType;
    }

    public int getStartRowIndex() {
        return startRowIndex;
    }

    public void setStartRowIndex(int startRowIndex) {
        this.startRowIndex = startRowIndex;
    }
}
