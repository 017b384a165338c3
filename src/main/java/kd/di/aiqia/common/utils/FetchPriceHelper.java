/*
 * Fetches prices for bills grouped by organization id through the "scmc" QuoteService, in three
 * steps. First it asks for each organization's condition keys. Then it builds one parameter map
 * per bill or entry row from those keys, and finally it queries prices with those maps.
 * integrationFetchPrice runs the steps in that order, and buildMap4Entry relies on the "header"
 * and "entry" key lists returned by the first call. Both service results drop organizations whose
 * "success" value is missing or Boolean false. Building parameters can assign new global ids to
 * bills and rows that have none.
 */
package kd.di.aiqia.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.util.StringUtils;

/**
 * 取价工具类
 */
public class FetchPriceHelper {

    private static String HEAD_FLAG = "header";
    private static String ENTRY_FLAG = "entry";

    /**
     * A regex with an escaped dot, since String.split takes a regex; "billentry.material" splits
     * into two segments.
     */
    public static final String SPLIT = "\\.";

    private static final Log LOGGER = LogFactory.getLog(FetchPriceHelper.class);
    /**
     * 获取条件key
     * @param orgIds 获取的组织
     * @param entityType 来源类型
     * @return
     */
    public static Map<Long, Map<String, Object>> fetchPriceConditonKey(Set<Long> orgIds,String entityType){
        LOGGER.info("fetchquotekey start=="+ TimeServiceHelper.now());
        // The ids are passed as a Long[], and the reply is cast unchecked to a map keyed by
        // organization id.
        Map<Long, Map<String, Object>> priceMapKey = (Map) DispatchServiceHelper.invokeBizService("scmc","plat", "QuoteService", "queryMapKeyIgnoreExp",
                new Object[]{orgIds.toArray(new Long[orgIds.size()]), entityType});
        LOGGER.info("fetchquotekey end=="+ TimeServiceHelper.now());
        //移除掉获取失败的条件key
        List<Long> removeKey = new ArrayList<>(priceMapKey.size());
        priceMapKey.forEach((k,v) ->{
            if(v.get("success") == null || Boolean.FALSE.equals(v.get("success"))){
                removeKey.add(k);
            }
        });
        //移除
        removeKey.forEach(rk ->{
            priceMapKey.remove(rk);
        });
        LOGGER.info("priceMapKey.size()=="+priceMapKey.size());
        // An empty result becomes null, which integrationFetchPrice treats as nothing to price;
        // callers must check for null.
        return priceMapKey.size() == 0 ? null : priceMapKey;
    }
    /**
     * 构建OrgId对应的取价参数
     * @param priceMapKey
     * @param billMap
     * @return
     */
    public static Map<Long, List<Map<String, Object>>> buildMap4Entry(Map<Long, Map<String, Object>> priceMapKey, Map<Long, List<DynamicObject>> billMap){
        Map<Long, List<Map<String, Object>>> propertiesMap = new HashMap<>();
        // Iterates organizations that have keys, not billMap, so an organization with keys but no
        // bills gets an empty parameter list.
        priceMapKey.forEach((k, v) -> {
            //每一个组织需要1套数据
            List<Map<String, Object>> parasList = new ArrayList<>();
            List<DynamicObject> bills = billMap.get(k);
            String entryName = "";
            // The entry list must be non-null. entryName is the first segment of the first entry
            // key, e.g. "billentry.material" gives "billentry", and every entry key is read
            // against that one collection.
            List<String> entryKeys = (List<String>) v.get(ENTRY_FLAG);
            if(entryKeys.size()>0) {
                String[] fields = entryKeys.get(0).split(SPLIT);
                entryName = fields[0];
            }
            for(int i=0; bills!=null && i<bills.size(); i++){
                DynamicObject bill =bills.get(i);
                Map<String, Object> headMap = new HashMap<>();
                if(v.get(HEAD_FLAG) != null){
                    List<String> headKeys = (List<String>) v.get(HEAD_FLAG);
                    // 单据需要获取取得主键值
                    genPKValue(bill);
                    headKeys.forEach(l -> {
                        // Header paths are walked from segment 0; e.g. "org" returns the
                        // referenced organization's primary key.
                        headMap.put(l, getValue(l.split(SPLIT), 0, bill));
                    });
                }
                if(StringUtils.isNotEmpty(entryName)){
                    DynamicObjectCollection col = bill.getDynamicObjectCollection(entryName);
                    if(col != null && col.size() > 0) {
                        for (int j = 0; col!=null && j < col.size(); j++) {
                            Map<String, Object> map = new HashMap<>();
                            DynamicObject entryInfo = col.get(j);
                            // 单据分录需要获取取得主键值
                            genPKValue(entryInfo);
                            entryKeys.forEach(l -> {
                                // Entry paths start at segment 1, skipping the entry name;
                                // "billentry.material" reads "material" from the row.
                                map.put(l, getValue(l.split(SPLIT), 1, entryInfo));
                            });
                            // 参数加入一单多行的表头数据
                            map.putAll(headMap);
                            parasList.add(map);
                        }
                    }else{
                        // A bill without entry rows still sends one map holding only its header
                        // values.
                        parasList.add(headMap);
                    }
                }else{
                    parasList.add(headMap);
                }

            }
            propertiesMap.put(k, parasList);
        });
        return propertiesMap;
    }

    /**
     * 批量查询价格
     * @param entityType
     * @param propertiesMap
     * @param quoteOtherParam
     * @return
     */
    public static Map<Long, Map<String, Object>> fetchPrice(String entityType, Map<Long, List<Map<String, Object>>> propertiesMap, Map<String, Object> quoteOtherParam){
        LOGGER.info("fetchPrice start=="+ TimeServiceHelper.now());
        Map<Long, Map<String, Object>> priceMapObj = (Map) DispatchServiceHelper.invokeBizService("scmc", "plat", "QuoteService",
                "quoteByMapIgnoreExpWithParam", new Object[]{propertiesMap, entityType, quoteOtherParam });
        LOGGER.info("fetchPrice end=="+ TimeServiceHelper.now());

        //移除掉获取不到的单据的结果信息
        List<Long> removeResultKey = new ArrayList<>(priceMapObj.size());
        priceMapObj.forEach((k,v) ->{
            if(v.get("success") == null || Boolean.FALSE.equals(v.get("success"))){
                removeResultKey.add(k);
            }
        });
        //移除
        removeResultKey.forEach(rk ->{
            priceMapObj.remove(rk);
        });

        // Unlike fetchPriceConditonKey, an empty result comes back as an empty map, not null.
        return priceMapObj;
    }


    /**
     * 一体化查询价格接口
     * @param billMap
     * @param entityType
     * @param quoteOtherParam
     * @return
     */
    public static Map<Long, Map<String, Object>> integrationFetchPrice(Map<Long, List<DynamicObject>> billMap, String entityType, Map<String, Object> quoteOtherParam){
        Set<Long> orgIds = billMap.keySet();
        Map<Long, Map<String, Object>> priceMapKey = fetchPriceConditonKey(orgIds, entityType);
        if(priceMapKey == null){
            return null;
        }
        Map<Long, List<Map<String, Object>>> propertiesMap = buildMap4Entry(priceMapKey, billMap);
        return fetchPrice(entityType, propertiesMap, quoteOtherParam);
    }

    private static void genPKValue(DynamicObject curObj) {
        // A null or zero key is replaced by a new global long id, so each unsaved bill or row sent
        // to the quote service has a distinct id; this changes the caller's object.
        if (curObj.getPkValue() == null || ConvertUtil.ZERO_LONG.equals(curObj.getPkValue())) {
            curObj.set("id", DBServiceHelper.genGlobalLongId());
        }
    }

    /**
     * 结果转换
     * @param dividePropertys
     * @param startIndex
     * @param source
     * @return
     */
    private static Object getValue(String[] dividePropertys, int startIndex, DynamicObject source) {
        // Walks a dotted path recursively. Middle segments follow references, and the last returns
        // a reference's primary key or the raw value. For example, ["billentry","material","unit"]
        // from index 1 goes row → material → unit's key.
        if (startIndex < dividePropertys.length) {
            try {
                if (startIndex == dividePropertys.length - 1) {
                    if (source.get(dividePropertys[startIndex]) instanceof DynamicObject) {
                        return ((DynamicObject) source.get(dividePropertys[startIndex])).getPkValue();
                    } else {
                        String divideProperty = dividePropertys[startIndex];
                        Object value = source.get(divideProperty);
                        // A null String-typed property gives "" instead of null; nulls of other
                        // types stay null.
                        return "java.lang.String".equals(((IDataEntityProperty) source.getDataEntityType().getProperties().get(divideProperty)).getPropertyType().getName()) && value == null ? "" : value;
                    }
                } else {
                    source = source.getDynamicObject(dividePropertys[startIndex]);
                    startIndex++;
                    return getValue(dividePropertys, startIndex, source);
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            // An index past the path's end gives null.
            return null;
        }
    }

}
