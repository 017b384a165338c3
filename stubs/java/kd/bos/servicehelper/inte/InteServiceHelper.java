// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper.inte;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.stubs.StubData;

public class InteServiceHelper {
    /** The user's time zone, the inte_timezone row that stubs/data/context/users.json names for the user. */
    @SuppressWarnings("unchecked")
    public static DynamicObject getUserTimezone(long userId) {
        Map<String, Object> user = (Map<String, Object>) ((Map<String, Object>) StubData.read("context/users.json").get("users"))
            .get(String.valueOf(userId));
        return user == null ? null : BusinessDataServiceHelper.loadSingle(user.get("timezone"), "inte_timezone", "*");
    }
}
