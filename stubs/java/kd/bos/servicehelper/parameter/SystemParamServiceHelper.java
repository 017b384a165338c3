// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper.parameter;

import java.util.List;
import java.util.Map;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {
    public static Object loadAppParameterFromCache(AppParam param, String key) {
        throw new UnsupportedOperationException("host stand-in part 6 (parameters) is not filled yet");
    }

    public static Map<String, Map<String, Object>> loadBatchAppParameterByOrgFromCache(AppParam param, List<Long> orgIds) {
        throw new UnsupportedOperationException("host stand-in part 6 (parameters) is not filled yet");
    }
}
