// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.entity.datamodel;

public interface IDataModel {
    void setValue(String key, Object value);

    void setValue(String key, Object value, int row);
}
