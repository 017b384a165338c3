// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.orm.query;

import java.util.Map;

/** A condition on a stored field: field "=" value, compared as text. */
public class QFilter {
    private final String property;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        if (!"=".equals(compare)) {
            throw new UnsupportedOperationException("the stand-in compares with \"=\" only, not " + compare);
        }
        this.property = property;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    /** Whether a stored row, as its JSON values, meets the condition. */
    public boolean test(Map<String, Object> row) {
        Object stored = row.get(property);
        return stored == null ? value == null : value != null && String.valueOf(stored).equals(String.valueOf(value));
    }
}
