// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.entity;

/** Where an object came from: loaded from the database or made new. */
public class DataEntityState {
    private boolean fromDatabase;

    public boolean getFromDatabase() {
        return fromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        this.fromDatabase = fromDatabase;
    }
}
