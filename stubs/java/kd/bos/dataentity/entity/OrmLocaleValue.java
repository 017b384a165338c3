// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Locale;

/** A text in several languages, keyed by language such as "zh_CN". */
public class OrmLocaleValue extends HashMap<String, String> {
    /** The text of the current language, the JVM's default locale. */
    public String getLocaleValue() {
        return get(Locale.getDefault().toString());
    }

    public void setLocaleValue(String value) {
        put(Locale.getDefault().toString(), value);
    }

    @Override
    public String toString() {
        return getLocaleValue();
    }
}
