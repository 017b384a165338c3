// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper.parameter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.entity.param.AppParam;
import kd.bos.stubs.StubData;

/**
 * The apps' parameters: the "parameters" of stubs/data/param/parameters.json, each with its appId,
 * viewType, orgId and its values by key.
 */
public class SystemParamServiceHelper {
    public static Object loadAppParameterFromCache(AppParam param, String key) {
        return values(param, param.getOrgId()).get(key);
    }

    public static Map<String, Map<String, Object>> loadBatchAppParameterByOrgFromCache(AppParam param, List<Long> orgIds) {
        Map<String, Map<String, Object>> result = new HashMap<>();
        for (Long orgId : orgIds) {
            result.put(String.valueOf(orgId), values(param, orgId));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> values(AppParam param, Long orgId) {
        List<Map<String, Object>> stored = (List<Map<String, Object>>) StubData.read("param/parameters.json").get("parameters");
        for (Map<String, Object> entry : stored) {
            if (Objects.equals(entry.get("appId"), param.getAppId()) && Objects.equals(entry.get("viewType"), param.getViewType())
                && orgId != null && Objects.equals(String.valueOf(entry.get("orgId")), String.valueOf(orgId))) {
                return new HashMap<>((Map<String, Object>) entry.get("values"));
            }
        }
        return Collections.emptyMap();
    }
}
