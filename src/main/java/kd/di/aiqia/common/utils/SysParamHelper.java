/*
 * Reads system parameters from the platform's cached parameter service, keyed by app ID,
 * organization view level and organization ID, and also reads an import marker from operation
 * options. The fixed-app getters and getSysParam each build an AppParam with a zero last argument
 * and pass it to loadAppParameterFromCache. getSysParamByAppNumber maps a few app numbers to fixed
 * IDs and views, looks up the ID for any other number, then delegates to getSysParam. The boolean
 * helpers sit on top of the fixed-app getters and turn a missing parameter into false.
 */
package kd.di.aiqia.common.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.param.AppParam;
import kd.bos.metadata.devportal.AppReader;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.util.StringUtils;

/**
 * 统一获取“系统参数”的类
 */
public class SysParamHelper {

    /**
     * APPID：/JJVO8XV9MVB，参数组织视图级别：02
     *
     * @param orgId
     * @param key
     * @return
     */
    public static Object getSysParam4pm(Long orgId, String key) {
        AppParam appParam = new AppParam("/JJVO8XV9MVB", "02", orgId, 0L);
        return SystemParamServiceHelper.loadAppParameterFromCache(appParam, key);
    }

    /**
     * APPID：/JJVQ13HQZAJ，参数组织视图级别：03
     *
     * @param orgId
     * @param key
     * @return
     */
    public static Object getSysParam4sm(Long orgId, String key) {
        AppParam appParam = new AppParam("/JJVQ13HQZAJ", "03", orgId, 0L);
        return SystemParamServiceHelper.loadAppParameterFromCache(appParam, key);
    }

    /**
     * APPID：04FF=O0EMI=4，参数组织视图级别：15
     *
     * @param orgId
     * @param key
     * @return
     */
    public static Object getSysParam4conm(Long orgId, String key) {

        AppParam appParam = new AppParam("04FF=O0EMI=4", "15", orgId, 0L);
        return SystemParamServiceHelper.loadAppParameterFromCache(appParam, key);
    }

    /**
     * 取系统参数的值
     *
     * @param appId         应用ID
     * @param orgViewConst  组织视图
     * @param orgId         组织ID
     * @param key           参数的key
     * @return      参数的值
     */
    public static Object getSysParam(String appId, String orgViewConst, Long orgId, String key) {
        // 组织视图为空时默认取15
        if (CommonUtils.isNull(orgViewConst)) {
            // A blank view falls back to "15", the same default used by getSysParamByAppNumber and
            // batchGetSysParam.
            orgViewConst = "15";
        }
        AppParam appParam = new AppParam(appId, orgViewConst, orgId, 0L);
        return SystemParamServiceHelper.loadAppParameterFromCache(appParam, key);
    }

    /**
     * 根据应用编码取系统参数的值，非特殊处理的应用按编码查应用ID
     *
     * @param appNumber     应用编码
     * @param orgViewConst  组织视图
     * @param orgId         组织ID
     * @param key           参数的key
     * @return
     */
    public static Object getSysParamByAppNumber(String appNumber, String orgViewConst, Long orgId, String key) {
        // 特殊处理部分应用的应用ID和组织参数视图
        if (CommonUtils.isNull(appNumber)) {
            // A blank app number yields null without any lookup, the same result as an unset
            // parameter.
            return null;
        }
        String appId = null;
        // Lowercasing with a fixed locale lets "PM" or "Sm" match these cases whatever the
        // server's default locale is.
        switch (appNumber.toLowerCase(Locale.ENGLISH)) {
            case "pm":
                appId = "/JJVO8XV9MVB";
                orgViewConst = "02";
                break;
            case "sm":
                appId = "/JJVQ13HQZAJ";
                orgViewConst = "03";
                break;
            // Unlike the other fixed cases, this one keeps the caller's view, which falls back to
            // "15" below when blank.
            case "conm":
                appId = "04FF=O0EMI=4";
                break;
            case "sctm":
                appId = "2FMGQ3DIDO+T";
                orgViewConst = "02";
                break;
            default:
                // Any other number is resolved to an app ID by AppReader, and the caller's view is
                // kept.
                appId = AppReader.getAppIdByNumber(appNumber);
                break;
        }
        if (CommonUtils.isNull(orgViewConst)) {
            orgViewConst = "15";
        }

        return getSysParam(appId, orgViewConst, orgId, key);
    }

    /**
     * 批量取某个参数的多组织值
     *
     * @param appId         应用ID
     * @param orgViewConst  组织视图
     * @param orgIds        组织ID集合
     * @param key           参数的key
     * @return
     */
    public static Map<String, Object> batchGetSysParam(String appId, String orgViewConst, List<Long> orgIds, String key) {
        if (CommonUtils.isNull(orgViewConst)) {
            orgViewConst = "15";
        }
        // The organization is null here because the organizations are passed as a list to the
        // batch call instead.
        AppParam appParam = new AppParam(appId, orgViewConst, (Long) null, 0L);
        Map<String, Map<String, Object>> map = SystemParamServiceHelper.loadBatchAppParameterByOrgFromCache(appParam,
                orgIds);
        HashMap<String, Object> result = new HashMap<>();
        // Each organization key returned by the service maps to that organization's value for key,
        // or to null when its parameter map lacks the key; organizations missing from the service
        // result are missing here too.
        map.entrySet().stream().forEach(e -> {
            Map<String, Object> value = e.getValue();
            result.put(e.getKey(), value.get(key));
        });
        return result;
    }

    /**
     *  表示是否要根据系统参数记录自动生成引入单据
     *
     * @param orgId      组织ID
     * @param entityName 单据Number
     * @return
     */
    public static boolean isAutoQuoteBySysParam4Pm(long orgId, String entityName) {
        Object autoQuoteBill = SysParamHelper.getSysParam4pm(orgId, "autoquotebill");
        // The parameter is a comma-separated list of entity names matched exactly with no
        // trimming: for "a,b" the entity "b" matches, but for "a, b" only " b" would.
        return Objects.isNull(autoQuoteBill) ? false : Arrays.asList(autoQuoteBill.toString().split(",")).contains(entityName);
    }

    /**
     * 表示是否要根据系统参数记录自动生成引入单据
     *
     * @param orgId
     * @param entityName
     * @return
     */
    public static boolean isAutoQuoteBySysParam4Sm(long orgId, String entityName) {
        Object autoQuoteBill = SysParamHelper.getSysParam4sm(orgId, "autoquotebill");
        // Matching works the same way as in the Pm variant, but an empty entity name returns false
        // before any split.
        return Objects.isNull(autoQuoteBill) || StringUtils.isEmpty(entityName)
                ? false : Arrays.asList(autoQuoteBill.toString().split(",")).contains(entityName);
    }

    /**
     * 是否跨组织引单
     *
     * @param org  组织对象
     * @return
     */
    public static boolean iscrossorgSmQuote(DynamicObject org) {
        if (org == null) {
            return false;
        }
        // The org's primary key must be a Long and a set value must be a Boolean for these casts
        // to succeed; an unset value counts as false.
        Object smObj = getSysParam4sm((Long) org.getPkValue(), "crossorgfetchprice");
        return smObj == null ? false : (Boolean) smObj;
    }

    /**
     * Description:返回 数据是否是迁移导入而来（importProcess 为 imsc）
     * param
     * [option] 操作参数
     */
    public static boolean isMigrate(Map<String, Object> option) {
        boolean isMigrate = false;
        if (option != null) {
            // The customParamMap entry is expected to be a Map, and only the exact string "imsc"
            // under importProcess marks a migration.
            Object customMap = option.get("customParamMap");
            if (customMap != null) {
                Object importProcessObj = ((Map) customMap).get("importProcess");
                isMigrate = "imsc".equals(importProcessObj);
            }
        }
        return isMigrate;
    }

    public static boolean isMigrate(OperateOption option) {
        boolean isMigrate = false;
        String varName = "customParamMap";
        if (option != null && option.containsVariable(varName)) {
            // Here the custom parameters are stored as a JSON string variable, so they are
            // deserialized into a map before the same importProcess check.
            String customParamMapStr = option.getVariableValue(varName);
            if (customParamMapStr != null) {
                Map<String, String> customParamMap = (Map<String, String>) SerializationUtils.fromJsonString(customParamMapStr, Map.class);
                isMigrate = "imsc".equals(customParamMap.get("importProcess"));
            }
        }
        return isMigrate;
    }

}
