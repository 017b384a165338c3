// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {
    String getName();

    Class<?> getPropertyType();
}
