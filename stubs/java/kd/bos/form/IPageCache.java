// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form;

public interface IPageCache {
    void put(String key, String value);

    String get(String key);
}
