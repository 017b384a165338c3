// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper.inte;

import kd.bos.dataentity.entity.DynamicObject;

public class InteServiceHelper {
    public static DynamicObject getUserTimezone(long userId) {
        throw new UnsupportedOperationException("host stand-in part 5 (context) is not filled yet");
    }
}
