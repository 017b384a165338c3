/*
 * Fills price fields on bills from the QuoteService business service, reached through
 * DispatchServiceHelper. The public doQuote entry points split bills into batches of up to 1000,
 * counted either by bills or by total entry rows. Each batch is grouped by the organisation in its
 * quote org field, and orgs whose auto-quote parameter is false are skipped. autoQuote then asks
 * the service which fields it prices and decides from the first field path whether pricing is on
 * the bill head or on an entry collection. It records which heads or rows still hold no non-zero
 * price, sends the bills for pricing and writes the returned values back. The head/entry choice
 * and the entry name are carried between these steps in per-thread state.
 */
package kd.di.aiqia.common.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * checkPostion sets pricePosition and schemeEntry per autoQuote call, for the calling thread only.
 * isHeadQuote, getEntryQuoteRows and setBillPkValue read them afterwards, so checkPostion must run first.
 */
public class QuoteUtils {
    /**
     * Holds HEAD_FLAG or ENTRY_FLAG, chosen by checkPostion from whether the first price field
     * path contains a dot.
     */
    private static final ThreadLocal<String> pricePosition = new ThreadLocal<>();
    /**
     * Holds the entry collection name, taken as the segment before the last dot of each field
     * path. It is removed, and so null, in head mode.
     */
    private static final ThreadLocal<String> schemeEntry = new ThreadLocal<>();

    /**
     * 表头标识
     */
    private static String HEAD_FLAG = "header";
    /**
     * 分录标识
     */
    private static String ENTRY_FLAG = "entry";
    /**
     * 拆分取价结果键的分隔符（正则）
     */
    private static final String QUOTE_RESULT_SEPARATOR = "\\$\\$";

    /**
     * 点字符
     */
    private static final String SPLIT_DOT = "\\.";

    /**
     * 业务处理中 结果拼接的分隔符
     */
    private static final String RESULT_SPLIT = "$$";

    /**
     * Suffix of the companion result key that decides whether an entry row's price may be
     * overwritten. A value under this key is never written to a row itself.
     */
    public final static String ISCOVER_KEY = "iscover";


    /**
     * Fallback quote org field when the entity metadata names no main org.
     */
    private static final String ORG = "org";

    private static final Log log = LogFactory.getLog(QuoteUtils.class);

    /**
     * Batches by total rows in entryentity rather than by bill count. Bills accumulate until their
     * rows reach 1000 and then go out together, while a bill with 1000 or more rows goes alone.
     * Example: bills with 600, 500 and 200 rows send the first two once the total reaches 1100,
     * and the third is sent in the final flush.
     */
    public static void doQuote(DynamicObject[] billList) {
        final int BATCH_QTE_MAX_NUM = 1000;

        int entryTotalCount = 0;
        List<DynamicObject> dataEntityList = new ArrayList<>(billList.length);
        for (DynamicObject billObj : billList) {
            DynamicObjectCollection billEntrys = billObj.getDynamicObjectCollection("entryentity");

            int entryCount = billEntrys.size();
            // 分录数多余批次最大分录数直接处理
            if (entryCount >= BATCH_QTE_MAX_NUM) {
                doQuote(billObj);
                continue;
            }

            entryTotalCount += entryCount;
            dataEntityList.add(billObj);

            if (entryTotalCount >= BATCH_QTE_MAX_NUM) {
                doQuote(dataEntityList);
                // The row total restarts at zero, and the List overload has already emptied
                // dataEntityList, so the next batch starts clean.
                entryTotalCount = 0;
            }
        }

        // Only bills added since the last sent batch are left here.
        if (!dataEntityList.isEmpty()) {
            doQuote(dataEntityList);
        }

    }

    /**
     * Wraps one large bill in a list so it takes the same batch path as a group.
     */
    private static void doQuote(DynamicObject bill) {
        List<DynamicObject> billList = new ArrayList<>(1);
        billList.add(bill);
        doQuote(billList);
    }

    private static void doQuote(List<DynamicObject> billList) {
        long startTime = System.currentTimeMillis();
        int billSize = billList.size();
        DynamicObject[] dataEntityArr = billList.toArray(new DynamicObject[0]);
        // Each batch gets a fresh global long id as its batch id.
        doQuote(dataEntityArr, DBServiceHelper.genGlobalLongId());
        // for clear
        Arrays.fill(dataEntityArr, null);
        // Clearing the list passed in is what lets doQuote(DynamicObject[]) reuse dataEntityList
        // for its next batch.
        billList.clear();
        log.info("sendOnceBatchQuoteReq, count:{}, cost time:{}(ms).", billSize, (System.currentTimeMillis() - startTime));
    }

    /**
     * Stores the org's auto-quote flag only when the org pk is absent from the map. An sm app
     * reads the sm parameter. A pm app, or the conm_purcontract and im_purinbill entities, read
     * the pm parameter. Any other case, or a null parameter, defaults to TRUE. The final cast
     * expects the helpers to return a Boolean or null.
     */
    private static void initOrgQuoteParamCacheMap(Map<Long, Boolean> paramCacheMap, DynamicObject org, String appId, String targetMainName) {

        paramCacheMap.computeIfAbsent((Long) org.getPkValue(), key -> {
            Object param = null;

            if ("sm".equals(appId)) {
                param = SysParamHelper.getSysParam4sm((Long) org.getPkValue(), "isautoquote");

                log.info("org={}, sm.quoteparam={}", org.getPkValue(), param);
            } else if ("pm".equals(appId) || Objects.equals(targetMainName, "conm_purcontract") || Objects.equals(targetMainName, "im_purinbill")) {

                param = SysParamHelper.isAutoQuoteBySysParam4Pm(CommonUtils.getLongId4Obj(org), targetMainName);
                log.info("org={}, pm.quoteparam={}", org.getPkValue(), param);
            }

            if (param == null) {
                param = Boolean.TRUE;
                log.info("org={}, default.quoteparam={}", org.getPkValue(), param);
            }

            return (Boolean) param;
        });
    }

    private static boolean isAllowAutoQuoteByOrg(DynamicObject org, String appId, String targetMainName) {
        // The map is created anew on each call, so the parameter is read again for every bill
        // checked.
        Map<Long, Boolean> paramCacheMap = new HashMap<>();
        initOrgQuoteParamCacheMap(paramCacheMap, org, appId, targetMainName);
        // The key is rebuilt as a Long from the pk's string form, which matches the Long the cast
        // in initOrgQuoteParamCacheMap stored.
        return paramCacheMap.get(Long.valueOf(org.getPkValue().toString()));
    }

    /**
     * Groups bills by the primary key of the org in the quote org field and runs autoQuote once
     * per org group. Bills get no price when there is no quote org field, when the org is null, or
     * when the org's flag is false.
     */
    private static void doQuote(DynamicObject[] bills, EntityType tgtMainType, String appId, Long batchId) {
        log.info("kd.di.aiqia.common.utils.QuoteUtils.doQuote bills:{} , tgtMainType:{} , appId:{} , batchId :{}", JsonUtils.serializeObject(bills), tgtMainType.getName(), appId, batchId);

        Map<Long, List<DynamicObject>> orgToBills = new HashMap<>();
        String targetMainName = tgtMainType.getName();
        String quoteOrgType = getQuoteOrgField(appId, targetMainName);
        for (DynamicObject bill : bills) {
            DynamicObject org = quoteOrgType == null ? null : (DynamicObject) bill.get(quoteOrgType);
            if (org != null && isAllowAutoQuoteByOrg(org, appId, targetMainName)) {
                orgToBills.computeIfAbsent((Long) org.getPkValue(), key -> new ArrayList<>()).add(bill);
            }
        }
        log.info("kd.di.aiqia.common.utils.QuoteUtils.doQuote orgToBills {}",  JsonUtils.serializeObject(orgToBills));
        orgToBills.forEach((k, v) -> autoQuote(k, v.toArray(new DynamicObject[0]), tgtMainType, batchId));
    }

    /**
     * Entity type and app id are read from bills[0] only, so every bill is taken to share them.
     * More than 1000 bills are split with ListUtils.partition, so 2500 bills run as 1000, 1000 and
     * 500, and each part is grouped by org on its own.
     */
    public static void doQuote(DynamicObject[] bills, Long batchId) {
        if (bills == null || bills.length == 0) {
            return;
        }
        long startTime = System.currentTimeMillis();

        final int batchQuoteMaxNum = 1000;
        EntityType tgtMainType = (EntityType) bills[0].getDataEntityType();
        String appId = ((BillEntityType) bills[0].getDynamicObjectType()).getAppId();
        if (bills.length <= batchQuoteMaxNum) {
            doQuote(bills, tgtMainType, appId, batchId);
        } else {
            List<DynamicObject> billList = Arrays.asList(bills);
            List<List<DynamicObject>> billLists = ListUtils.partition(billList, batchQuoteMaxNum);
            log.info("doQuote billList more than, so split {} list", billLists.size());
            for (List<DynamicObject> list : billLists) {
                DynamicObject[] billArr = list.toArray(new DynamicObject[0]);
                doQuote(billArr, tgtMainType, appId, batchId);
            }
        }
        log.info("invoke doQuote cost time:{}(ms).", (System.currentTimeMillis() - startTime));
    }


    protected static String getMainOrgKey(MainEntityType mainEntityType) {
        String mainOrg = mainEntityType.getMainOrg();
        // A null or empty main org on the metadata falls back to ORG.
        return StringUtils.isNotEmpty(mainOrg) ? mainOrg : ORG;
    }

    private static String getLogMsg(String msg) {
        return new StringBuilder("quote=").append(msg).toString();
    }

    /**
     * For an im app or pm_requirapplybill, this returns null when the entity has no bizorg field,
     * and doQuote then skips every bill.
     */
    protected static String getQuoteOrgField(String appId, String targetMainName) {
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(targetMainName);
        String quoteOrgType = null;
        // 库存应用和 pm_requirapplybill 使用业务组织字段询价
        if ("im".equals(appId) || "pm_requirapplybill".equals(targetMainName)) {
            if (mainEntityType.getAllFields().containsKey("bizorg")) {
                quoteOrgType = "bizorg";
            }
        } else {
            quoteOrgType = getMainOrgKey(mainEntityType);
        }
        return quoteOrgType;
    }


    /**
     * Makes two service calls for one org. queryMapKeyIgnoreExp lists the priced field paths under
     * "result", and quoteByMapIgnoreExpWithParam returns values keyed by strings joined with $$. A
     * missing result list ends the call with no change to the bills.
     */
    private static void autoQuote(Long orgID, DynamicObject[] bills, EntityType tgtMainType, Long batchId) {
        List<String> resultFileds = null;
        log.info(getLogMsg("真正开始自动下推取价 , bills :{}"), JsonUtils.serializeObject(bills));
        // The org goes out as a one-element Long array, and the reply is read back under that same
        // org id.
        Map<Long, Map<String, Object>> priceMapKey = (Map<Long, Map<String, Object>>) DispatchServiceHelper.invokeBizService("scmc", "plat", "QuoteService", "queryMapKeyIgnoreExp", new Object[]{new Long[]{orgID}, tgtMainType.getName()});
        if (priceMapKey != null && priceMapKey.get(orgID) != null && priceMapKey.get(orgID).get("result") != null) {
            resultFileds = (List<String>) priceMapKey.get(orgID).get("result");
        }
        if (resultFileds == null) {
            return;
        }
        log.info(getLogMsg("获取了键值"));
        // The returned names are bare field names with any entry prefix removed, ready for get on
        // a bill or a row.
        List<String> priceFileds = checkPostion(resultFileds);
        Map<Long, DynamicObject> pkToBill = new HashMap<>(bills.length);
        Map<Long, List<Integer>> entryQuoteRows = new HashMap<>(bills.length);
        Map<Long, Boolean> headQuote = new HashMap<>(bills.length);
        for (DynamicObject bill : bills) {
            // Bills, and in entry mode their rows, that have no id get a new one here. Every bill
            // therefore has a Long key for pkToBill that can match the first part of a result key.
            Long pk = setBillPkValue(bill);
            pkToBill.put(pk, bill);
            if (HEAD_FLAG.equals(pricePosition.get())) {
                headQuote.put(pk, isHeadQuote(bill, priceFileds));
            }
            if (ENTRY_FLAG.equals(pricePosition.get())) {
                List<Integer> seqs = getEntryQuoteRows(bill, priceFileds);
                entryQuoteRows.put(pk, seqs);
            }
        }

        log.info(getLogMsg("开始取价"));
        Map<Long, List<DynamicObject>> billMap = new HashMap<>();
        billMap.put(orgID, Arrays.asList(bills));
        // The whole org group goes to buildMap4Entry under the one org id, together with the key
        // layout from the first service call.
        Map<Long, List<Map<String, Object>>> propertiesMap = FetchPriceHelper.buildMap4Entry(priceMapKey, billMap);
        Map<String, Object> quoteParam = new HashMap<>();
        quoteParam.put("auto", "1");
        Map<Long, Map<String, Object>> priceTotalMap = (Map<Long, Map<String, Object>>) DispatchServiceHelper.invokeBizService("scmc", "plat", "QuoteService", "quoteByMapIgnoreExpWithParam", new Object[]{propertiesMap, tgtMainType.getName(), quoteParam});
        Map<String, Object> priceMap = priceTotalMap.get(orgID);
        log.info("autoQuote 取价结果 , data: {}", JsonUtils.serializeObject(priceMap));

        // Only an explicit Boolean.FALSE under "success" counts as failure, so a missing flag
        // still fills prices.
        if (priceMap != null && !Boolean.FALSE.equals(priceMap.get("success"))) {
            log.info(getLogMsg("填充价格"));
            MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(tgtMainType.getName());
            Map<String, IDataEntityProperty> allFields = mainEntityType.getAllFields();
            priceMap.forEach((k, v) -> {

                // Keys are split on a literal $$. Two parts are a bill id and a head field. Four
                // parts are a bill id, a second part, a row seq and an entry field. Keys of any
                // other length are ignored. Example: "100$$e$$2$$price" targets price on row seq 2
                // of bill 100.
                String[] fileds = k.split(QUOTE_RESULT_SEPARATOR);
                if (fileds.length == 2) {
                    //表头填充
                    Long billID = Long.valueOf(fileds[0]);
                    String resultField = fileds[1];
                    IDataEntityProperty filedProperty = allFields.get(resultField);
                    // A head value is written only in head mode and only when the bill's head held
                    // no non-zero price. pkToBill and headQuote share keys there, so headQuote.get
                    // is non-null once the first test passes.
                    if (pkToBill.get(billID) != null && headQuote.size() > 0 && headQuote.get(billID).booleanValue()) {
                        DynamicObject bill = pkToBill.get(billID);
                        setPriceValue(filedProperty, bill, resultField, v, mainEntityType);
                    }
                } else if (fileds.length == 4) {
                    //分录填充
                    Long billID = Long.valueOf(fileds[0]);
                    int seq = Integer.parseInt(fileds[2]);
                    String resultField = fileds[3];
                    IDataEntityProperty filedProperty = allFields.get(resultField);
                    boolean setting = false;

                    // For any field other than iscover, the companion key built from the same
                    // first three parts plus iscover decides the write. A value of B overwrites
                    // the row whatever it holds. Otherwise only rows that getEntryQuoteRows listed
                    // as unpriced are filled.
                    if (!ISCOVER_KEY.equals(resultField)) {
                        String iscover_Key = new StringBuilder(fileds[0]).append(RESULT_SPLIT).append(fileds[1]).append(RESULT_SPLIT).append(fileds[2]).append(RESULT_SPLIT).append(ISCOVER_KEY).toString();
                        Object iscover_value = priceMap.get(iscover_Key);
                        if (iscover_value != null && "B".equals(iscover_value.toString())) {
                            setting = true;
                        } else if (entryQuoteRows.get(billID) != null && entryQuoteRows.get(billID).contains(seq)) {
                            setting = true;
                        }
                    }
                    log.info("autoQuote param seq {}", seq);
                    if (setting && pkToBill.get(billID) != null) {
                        if (kd.bos.util.StringUtils.isNotEmpty(schemeEntry.get())) {
                            // seq is used as a 1-based position in the schemeEntry collection, so
                            // seq 2 writes to index 1.
                            DynamicObject entryInfo = pkToBill.get(billID).getDynamicObjectCollection(schemeEntry.get()).get(seq - 1);
                            setPriceValue(filedProperty, entryInfo, resultField, v, mainEntityType);
                        }
                    }

                }
            });
        } else {
            log.info(new StringBuilder("orgid=").append(orgID).append(" ").append(getLogMsg("取价异常")).toString());
        }
    }

    /**
     * 判断 包头包分录， 返回 属性名称
     *
     * @param resultFileds
     */
    private static List<String> checkPostion(List<String> resultFileds) {
        // Duplicates are removed while order is kept, and then the first path alone sets head or
        // entry mode for all fields. An empty list throws on get(0).
        List<String> resultTotalFields = new ArrayList<>();
        resultFileds.forEach(p -> {
            if (!resultTotalFields.contains(p)) {
                resultTotalFields.add(p);
            }

        });

        String resultFields = resultTotalFields.get(0);
        // A head-priced scheme keeps no entry name from an earlier call.
        schemeEntry.remove();
        // Example: "price" has no dot, which gives head mode. "e.price" gives entry mode, field
        // price and schemeEntry e.
        if (resultFields.split(SPLIT_DOT).length == 1) {
            pricePosition.set(HEAD_FLAG);
        } else {
            pricePosition.set(ENTRY_FLAG);

        }

        List<String> priceTotalFields = new ArrayList<>();
        if (HEAD_FLAG.equals(pricePosition.get())) {
            priceTotalFields = resultTotalFields;
        } else {
            for (int i = 0; i < resultTotalFields.size(); ++i) {
                String r = resultTotalFields.get(i);
                String[] resultField = r.split(SPLIT_DOT);
                priceTotalFields.add(resultField[resultField.length - 1]);
                // Every path overwrites schemeEntry, so the last path's entry name wins. In entry
                // mode each path needs at least one dot.
                schemeEntry.set(resultField[resultField.length - 2]);
            }
        }

        return priceTotalFields;
    }

    /**
     * 包头 是否需要取价
     *
     * @param curObj      当前情况
     * @param priceFileds 运算属性
     */
    private static boolean isHeadQuote(DynamicObject curObj, List<String> priceFileds) {
        // A head needs pricing only when no price field holds a non-zero BigDecimal, with null or
        // non-decimal values counting as empty. Example: fields at 0 and 12.5 give false, so that
        // head is left alone.
        boolean needQuote = true;

        for (String filed : priceFileds) {
            if ((curObj.get(filed) instanceof BigDecimal) && ((BigDecimal) curObj.get(filed)).compareTo(BigDecimal.ZERO) != 0) {
                needQuote = false;
                break;
            }
        }

        return needQuote;
    }

    /*** 获取 分录行是否取价
     *
     * @param bill
     * @param priceFileds 属性名称
     */
    private static List<Integer> getEntryQuoteRows(DynamicObject bill, List<String> priceFileds) {
        // Reads schemeEntry, so checkPostion must first have chosen entry mode.
        DynamicObjectCollection entrys = bill.getDynamicObjectCollection(schemeEntry.get());
        List<Integer> rows = new ArrayList<>();

        for (DynamicObject entryInfo : entrys) {
            boolean needQuote = true;
            for (String filed : priceFileds) {
                //分录里面不需要去修改非0的值
                if (entryInfo.get(filed) instanceof BigDecimal && ((BigDecimal) entryInfo.get(filed)).compareTo(BigDecimal.ZERO) != 0) {
                    needQuote = false;
                    break;
                }
            }
            // Rows are recorded by their "seq" value, which autoQuote matches against the seq in
            // result keys; a row needs a price only when none of its price fields is non-zero.
            if (needQuote) {
                rows.add(entryInfo.getInt("seq"));
            }
        }

        return rows;
    }

    /**
     * 填充 自动取价 返回字段的价值
     */
    private static void setPriceValue(IDataEntityProperty filedProperty, DynamicObject entryInfo, String resultField, Object v, MainEntityType mainEntityType) {
        // A base data field gets a new object of the referenced type that carries only the
        // returned id. Any other field takes the returned value as it is.
        if (filedProperty instanceof BasedataProp) {
            setBaseDataFiled(entryInfo, resultField, v, mainEntityType);
        } else {
            entryInfo.set(resultField, v);
        }
    }

    private static void setBaseDataFiled(DynamicObject curObj, String filed, Object value, EntityType tgtMainType) {
        // The property is looked up by name on the main entity type passed in. The object set on
        // the field holds only its id, none of the referenced record's other values.
        BasedataProp prop = (BasedataProp) tgtMainType.findProperty(filed);
        EntityType entityType = (EntityType) prop.getComplexType();
        DynamicObject object = new DynamicObject(entityType);
        object.set("id", value);
        curObj.set(filed, object);
    }

    private static Long setBillPkValue(DynamicObject bill) {
        Long pk = genPKValue(bill);
        // checkPostion sets schemeEntry for entry prices only, so a head-priced scheme has no entry
        // rows to give ids to.
        if (HEAD_FLAG.equals(pricePosition.get())) {
            return pk;
        }
        DynamicObjectCollection entrys = bill.getDynamicObjectCollection(schemeEntry.get());

        for (DynamicObject entryInfo : entrys) {
            genPKValue(entryInfo);
        }

        return pk;
    }

    private static Long genPKValue(DynamicObject curObj) {
        // An id that is null or equal to ConvertUtil.ZERO_LONG counts as unset, and a new global
        // long id is written to "id". The casts expect pk values to be Long.
        if (curObj.getPkValue() != null && !ConvertUtil.ZERO_LONG.equals(curObj.getPkValue())) {
            return (Long) curObj.getPkValue();
        } else {
            curObj.set("id", DBServiceHelper.genGlobalLongId());
            return (Long) curObj.get("id");
        }
    }
}
