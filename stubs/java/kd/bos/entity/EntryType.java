// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity;

public class EntryType extends EntityType {
    public EntryType(String name) {
        super(name);
    }
}
