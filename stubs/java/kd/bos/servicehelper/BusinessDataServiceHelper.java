// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject loadSingle(String entityName, String selectFields, QFilter[] filters) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public static DynamicObject loadSingle(Object pk, String entityName, String selectFields) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }

    public static DynamicObject loadSingleFromCache(String entityName, String selectFields, QFilter[] filters) {
        throw new UnsupportedOperationException("host stand-in part 2 (data) is not filled yet");
    }
}
