// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.orm.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return kd.bos.util.CollectionUtils.isEmpty(collection);
    }
}
