// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return org.apache.commons.lang3.StringUtils.isEmpty(text);
    }
}
