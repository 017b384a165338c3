/*
 * Static helpers over the platform's DynamicObject entities. They read and write reference-field
 * primary keys through the "<name>_id" property convention and copy property values between
 * entities. They also load single records by number or id, and flatten arrays, extended entities
 * and entry collections into lists. The methods share no state beyond constant property names.
 * Both copyPropertiesWithOutId overloads delegate to the five-argument copyProperties, and
 * convertArrays builds on convertDynamicObjList. The setBaseDataByPkValue overloads write into a
 * form's IDataModel, and a null or zero key clears the field.
 */
package kd.di.aiqia.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DynamicObjectUtil {
    /**
     * 辅助资料明细实体编码
     */
    public final static String BOS_ASSISTANTDATA_DETAIL = "bos_assistantdata_detail";
    /** F基础资料ID */
    private static final String F_BASEDATAID = "fbasedataid";
    /** id */
    private static final String F_ID = "id";

    /**
     *获取基础资料id
     * @param dys
     * @return
     */
    public static <T> List<T> getBaseDataIds(DynamicObjectCollection dys) {
        // The initial capacity of 20 is only a sizing hint; a null collection returns this list
        // empty.
        List<T> ids = new ArrayList<>(20);
        if(dys !=null) {
            for(DynamicObject dy: dys) {
                // Each row must hold a non-null reference under "fbasedataid". The cast to T is
                // unchecked, so a type mismatch only surfaces when the caller reads the elements.
                ids.add((T) dy.getDynamicObject(F_BASEDATAID).getPkValue());
            }
        }
        return ids;
    }

    /**
     * 设置长类型主键值
     *
     * @param data
     * @param name 字段属性名
     * @param pkValue
     */
    public static void setDynamicObjectLPkValue(DynamicObject data, String name, long pkValue) {
        // Writes the key straight into the "<name>_id" property without loading the referenced
        // object; for example, name "material" targets "material_id".
        data.set(String.join("_", name, F_ID), pkValue);
    }

    /**
     * 设置字符型主键值
     *
     * @param data
     * @param name 字段属性名
     * @param pkValue
     */
    public static void setDynamicObjectSPkValue(DynamicObject data, String name, String pkValue) {
        data.set(String.join("_", name, F_ID), pkValue);
    }

    /**
     * 获取长类型主键值
     *
     * @param data
     * @param name 字段属性名
     * @return
     */
    public static long getDynamicObjectLPkValue(DynamicObject data, String name) {
        // Reads the same "<name>_id" property that the setters write, as a long.
        return data.getLong(String.join("_", name, F_ID));
    }

    /**
     * 获取字符型主键值
     *
     * @param data
     * @param name 字段属性名
     * @return
     */
    public static String getDynamicObjectSPkValue(DynamicObject data, String name) {
        return data.getString(String.join("_", name, F_ID));
    }

    /**
     * Moves a long key between differently named fields, e.g. from sData "supplier_id" to tData
     * "vendor_id".
     */
    public static void copyDynamicObjectLPkValue(DynamicObject sData, String sName, DynamicObject tData, String tName) {
        setDynamicObjectLPkValue(tData, tName, getDynamicObjectLPkValue(sData, sName));
    }

    /**
     * Returns null for an empty reference field instead of failing on the "id" lookup.
     */
    public static Object getDynamicObjectID(DynamicObject data, String name) {
        DynamicObject ob = data.getDynamicObject(name);
        if (ob == null) {
            return null;
        }
        return ob.get(F_ID);
    }

    /**
     * 是否为新增业务数据
     *
     * @param data
     * @return
     */
    public static boolean isNewCreate(DynamicObject data) {
        // Any record not loaded from the database counts as new.
        return !data.getDataEntityState().getFromDatabase();
    }

    /**
     * 复制对象过程中排除id等
     *
     * @param toObj
     * @param fromObj
     */
    public static void copyPropertiesWithOutId(DynamicObject toObj, DynamicObject fromObj) {
        // Copies every property the source also has, except "id".
        copyProperties(toObj, fromObj, null, null, false);
    }

    /**
     * ignoreKeys is handed on as is, and copyProperties adds "id" to it, so the caller's set is
     * changed and must be mutable.
     */
    public static void copyPropertiesWithOutId(DynamicObject toObj, DynamicObject fromObj, Set<String> ignoreKeys) {
        copyProperties(toObj, fromObj, ignoreKeys, null, false);
    }

    /**
     * Copies only the listed keys, under the same name on both sides; null or empty keys do
     * nothing.
     */
    public static void copyProperties(DynamicObject toObj, DynamicObject fromObj, String... keys) {
        if (keys == null || keys.length == 0) {
            return;
        }
        int len = keys.length;
        for (int i = 0; i < len; i++) {
            toObj.set(keys[i], fromObj.get(keys[i]));
        }
    }

    /**
     * 动态实体属性值复制，如果在来源实体中未找到同样的字段名，则会被忽略
     *
     * @param toObj 目标动态实体
     * @param fromObj 来源动态实体
     * @param ignoreKeys 忽略的字段属性名
     * @param convertKeysMap 存在映射关系的字段属性名
     * @param needCopyId 是否需要复制主键
     */
    public static void copyProperties(DynamicObject toObj, DynamicObject fromObj, Set<String> ignoreKeys,
        Map<String, String> convertKeysMap, boolean needCopyId) {
        DataEntityPropertyCollection toPs = toObj.getDataEntityType().getProperties();
        DataEntityPropertyCollection fromPs = fromObj.getDataEntityType().getProperties();
        // Collects the source property names so that target properties missing from the source are
        // skipped rather than read.
        Set<String> fromPsSet = new HashSet<>(fromPs.size());
        for (IDataEntityProperty dp : fromPs) {
            fromPsSet.add(dp.getName());
        }
        if (ignoreKeys == null) {
            ignoreKeys = new HashSet<>();
        }
        // Adding "id" to the ignore set is what keeps the target's primary key when needCopyId is
        // false.
        if (!needCopyId) {
            ignoreKeys.add(F_ID); // 不复制对象主键
        }
        String toKey = null, fromKey = null, toValue = null;
        int len = toPs.size();
        // Example: with convertKeysMap {"qty" -> "baseqty"}, target "qty" takes the source's
        // "baseqty". A target "remark" absent from the source keeps its value.
        for (int i = 0; i < len; i++) {
            toKey = toPs.get(i).getName();
            if (ignoreKeys.contains(toKey)) { // 过滤指定属性
                continue;
            }
            fromKey = toKey;
            if (convertKeysMap != null) { // 是否从来源对象获取指定字段值
                // toValue holds the mapped source property name, not a value.
                toValue = convertKeysMap.get(toKey);
                if (toValue != null) {
                    fromKey = toValue;
                }
            }
            if (fromPsSet.contains(fromKey)) {
                toObj.set(toKey, fromObj.get(fromKey));
            }
        }
    }

    /**
     * easnumber的值与编码字段相同
     * 获取表单实体 传入easnumber 返回表单的DynamicObject
     */
    public static DynamicObject getDynamicObjectByNumber(String easnumber, String entityName) {
        // Only the "id" property is loaded, so the returned object carries no other field values.
        return BusinessDataServiceHelper.loadSingle( entityName, "id", new QFilter("number", "=", easnumber).toArray());
    }

    /**
     * 通过id获取实体 id编码 传入id 返回表单的DynamicObject
     */
    public static DynamicObject getDynamicObjectById(Object id, String entityName) {
        // Loads by primary key with only "id" selected.
        return BusinessDataServiceHelper.loadSingle(id, entityName, "id");
    }

    /**
     * idobject=kdid返回kdid
     * idobject=dynamicobject返回dynamicobject的主键
     * @param data
     * @param name
     * @return
     */
    public static Object getPkId(DynamicObject data, String name){
        if(data==null){
            return null;
        }
        Object idobject = data.get(name);
        if(idobject==null){
            return null;
        }
        // Exact class equality is used, so only an object whose class is DynamicObject itself is
        // unwrapped to its primary key; anything else is returned unchanged.
        return idobject.getClass().equals(DynamicObject.class)?((DynamicObject) idobject).getPkValue():idobject;
    }


    /**
     * 根据动态字段获取id
     * @param data
     * @param name
     * @return
     */
    public static List<Object> getIdFromDynamicObjectEntry(DynamicObject data, String name) {
        List<Object> ids = new ArrayList<>();
        DynamicObjectCollection dynamicObjectCollection = data.getDynamicObjectCollection(name);
        // A null or empty entry collection gives an empty list.
        if(CollectionUtils.isEmpty(dynamicObjectCollection)){
            return ids;
        }
        // Keeps row order, and a row without an id contributes null.
        return dynamicObjectCollection.stream().map(m -> m.get(F_ID)).collect(Collectors.toList());
    }

    public static int getInt(DynamicObject item,String key){
        // Returns 0 when the item is null, the type lacks the property, or the value is null, so a
        // stored zero cannot be told apart from these cases.
        if(item!=null&&item.getDynamicObjectType().getProperties().containsKey(key)&&item.get(key)!=null){
            return item.getInt(key);
        }
        return 0;
    }

    public static long getLong(DynamicObject item,String key){
        // The same guard as getInt, with a long result.
        if(item!=null&&item.getDynamicObjectType().getProperties().containsKey(key)&&item.get(key)!=null){
            return item.getLong(key);
        }
        return 0;
    }

    /**
     * 对象转换
     * @param datas
     * @return
     */
    public static List<DynamicObject> convertDynamicObjList(ExtendedDataEntity[] datas){
        // A null or empty array gives a new empty list.
        if(datas!= null && datas.length != 0){
            List<DynamicObject> list = new ArrayList<>(datas.length);
            for(ExtendedDataEntity data : datas){
                list.add(data.getDataEntity());
            }
            return list;
        }

        return new ArrayList<DynamicObject>(0);
    }

    /**
     * 对象转换
     * @param datas
     * @return
     */
    public static DynamicObject[] convertArrays(ExtendedDataEntity[] datas){
        if(datas!= null && datas.length != 0){
            // Reuses the list conversion, then copies it into an array of exactly its size.
            List<DynamicObject> list =  convertDynamicObjList(datas);
            return list.toArray(new DynamicObject[list.size()]);
        }

        return new DynamicObject[0];
    }
    /**
     * 对象转换
     * @param datas
     * @return
     */
    public static List<DynamicObject> convertDynamicObjList(DynamicObject[] datas){
        // Copies references only; the list holds the same entity objects as the array.
        if(datas!= null && datas.length != 0){
            List<DynamicObject> list = new ArrayList<>(datas.length);
            for(DynamicObject dynObj : datas){
                list.add(dynObj);
            }
            return list;
        }
        return new ArrayList<DynamicObject>(0);
    }

    /**
     * 转换子级单据实体
     * @param dynObjColl
     * @param subEntityKey 子级实体Key
     * @return List(共享)
     */
    public static List<DynamicObject> convertSubDynObjList(DynamicObjectCollection dynObjColl , String subEntityKey) {
        if (null != dynObjColl && dynObjColl.size() > 0) {
            // The capacity assumes about 20 children per parent, as a sizing hint only.
            List<DynamicObject> list = new ArrayList<>(dynObjColl.size()*20);
            for(DynamicObject dynObj : dynObjColl) {
                // 子级数组
                DynamicObjectCollection subDynObjColl = dynObj.getDynamicObjectCollection(subEntityKey);
                // The child objects themselves are added, so edits through the list change the
                // parents' entries. subEntityKey must name a collection on every parent.
                list.addAll(subDynObjColl);
            }
            return list;
        }
        return new ArrayList<DynamicObject>(0);
    }

    /**
     * 转换单据分录实体
     * @param dynObjs
     * @param entityKey 实体Key
     * @return List(共享)
     */
    public static List<DynamicObject> convertEntryDynObjList(DynamicObject[] dynObjs , String entityKey) {
        if (null != dynObjs && dynObjs.length>0) {
            // The capacity assumes about 50 entry rows per bill, as a sizing hint only.
            List<DynamicObject> list = new ArrayList<>(dynObjs.length*50);
            for(DynamicObject dynObj : dynObjs) {
                // 子级数组
                DynamicObjectCollection subDynObjColl = dynObj.getDynamicObjectCollection(entityKey);
                list.addAll(subDynObjColl);
            }
            return list;
        }
        return new ArrayList<DynamicObject>(0);
    }

    /**
     * @param model
     * @param key
     * @param pkValue
     */
    public static void setBaseDataByPkValue(IDataModel model, String key, Object pkValue){
        if(pkValue != null){
            // The trimmed string form must parse as a long, e.g. " 123 " becomes 123; other text
            // throws NumberFormatException. A parsed 0 clears the field just as null does.
            long pkId = Long.parseLong(pkValue.toString().trim());
            if(pkId != 0){
                model.setValue(key, pkId);
            }else{
                model.setValue(key, null);
            }
        }else{
            model.setValue(key, null);
        }
    }

    /**
     * @param model
     * @param key
     * @param pkValue
     */
    public static void setBaseDataByPkValue(IDataModel model, String key, Object pkValue, int index){
        if(pkValue != null){
            long pkId = Long.parseLong(pkValue.toString().trim());
            if(pkId != 0){
                // Same rules as the two-argument form, applied to entry row index.
                model.setValue(key, pkId, index);
            }else{
                model.setValue(key, null, index);
            }
        }else{
            model.setValue(key, null, index);
        }
    }

    /**
     * DynamicObjectCollection转换为List
     * @param messageCollection
     * @return
     */
    public static List<DynamicObject> convertDyCollectionToList(DynamicObjectCollection messageCollection){
        ArrayList<DynamicObject> dynamicObjectList = new ArrayList<>();
        // Always returns a new list, empty for null or empty input.
        if (null != messageCollection && messageCollection.size() > 0) {
            for (DynamicObject dynamicObject : messageCollection) {
                dynamicObjectList.add(dynamicObject);
            }
            return dynamicObjectList;
        } else {
            return dynamicObjectList;
        }
    }




}
