// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.orm.query;

public class QFilter {
    public QFilter(String property, String compare, Object value) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public QFilter[] toArray() {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
