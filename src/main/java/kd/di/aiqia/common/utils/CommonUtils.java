/*
 * Static helpers for the platform's dynamic entities and forms: emptiness and change tests,
 * tolerant number parsing and id extraction, list batching, renumbering of entry rows, reads and
 * writes of multi-basedata fields, operation options and field-existence checks. The methods share
 * no state. Some call each other, for example getLongId4Obj goes through getLongId to convertType,
 * and the single-id setMultiBaseDataForModel delegates to the set form.
 */
package kd.di.aiqia.common.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.CollectionUtils;

public class CommonUtils {

    private static final Log LOG = LogFactory.getLog(CommonUtils.class);

    /**
     * True for null and for an empty String, StringBuffer, collection, object array or map. A
     * StringBuilder, a primitive array or a blank string such as " " counts as not empty.
     */
    public static boolean isNull(Object o) {
        if (o == null) {
            return true;
        } else if (o instanceof String && ((String) o).length() == 0) {
            return true;
        } else if (o instanceof StringBuffer && ((StringBuffer) o).length() == 0) {
            return true;
        } else if (o instanceof List && ((List<?>) o).isEmpty()) {
            return true;
        } else if (o instanceof Collection && ((Collection<?>) o).isEmpty()) {
            return true;
        } else if (o instanceof Object[] && ((Object[]) o).length == 0) {
            return true;
        } else {
            return o instanceof Map && ((Map<?, ?>) o).size() == 0;
        }
    }

    /**
     * A null change set counts as unchanged. Otherwise its old and new values go to the
     * two-argument form.
     */
    public static boolean isRealChanged(ChangeData changeSet) {
        if (changeSet == null) {
            return false;
        }
        Object oldObject = changeSet.getOldValue();
        Object newObject = changeSet.getNewValue();
        return isRealChanged(oldObject, newObject);
    }

    /**
     * Both null means unchanged, and exactly one null means changed. Pairs that the checks below
     * don't cover count as unchanged, for example a Long old value with a String new value.
     */
    public static boolean isRealChanged(Object oldObject, Object newObject) {
        if (oldObject == null && newObject == null) {
            return false;
        } else if (oldObject == null) {
            return true;
        } else if (newObject == null) {
            return true;
        } else if (oldObject instanceof BigDecimal) {
            // BigDecimal values compare by numeric value, so 1.0 and "1.00" are equal. A String
            // new value must be numeric, or the BigDecimal constructor throws
            // NumberFormatException. Any other new type counts as unchanged.
            if ((newObject instanceof BigDecimal) && ((BigDecimal) oldObject).compareTo((BigDecimal) newObject) != 0) {
                return true;
            }
            if ((newObject instanceof String)
                    && ((BigDecimal) oldObject).compareTo(new BigDecimal(newObject.toString())) != 0) {
                return true;
            }
        } else if (oldObject.getClass().isAssignableFrom(newObject.getClass())) {
            // Entities count as changed only when their primary key values differ.
            if (newObject instanceof DynamicObject) {
                if (!((DynamicObject) newObject).getPkValue().equals(((DynamicObject) oldObject).getPkValue())) {
                    return true;
                }
            } else if (newObject instanceof OrmLocaleValue && oldObject instanceof OrmLocaleValue) {
                // A null locale value on either side counts as changed, even when both are null.
                if (((OrmLocaleValue) newObject).getLocaleValue() == null) {
                    return true;
                }
                if (((OrmLocaleValue) oldObject).getLocaleValue() == null) {
                    return true;
                }
                if (!((OrmLocaleValue) oldObject).getLocaleValue().equals(((OrmLocaleValue) newObject).getLocaleValue())) {
                    return true;
                }
            } else {
                return !oldObject.equals(newObject);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Splits the list into consecutive subList views of the original, not copies. For 7 items and
     * batchSize 3, number is 2 and remainder is 1, giving [0,3), [3,6) and [6,7). A null list
     * gives an empty result, and batchSize 0 throws ArithmeticException.
     */
    public static <T> List<List<T>> partition(List<T> originalList, int batchSize) {
        List<List<T>> result = new ArrayList<>(16);
        if (originalList == null) {
            return result;
        }
        int remainder = originalList.size() % batchSize;
        int number = originalList.size() / batchSize;
        for (int i = 0; i < number; i++) {
            List<T> value = originalList.subList(i * batchSize, (i + 1) * batchSize);
            result.add(value);
        }
        if (remainder > 0) {
            result.add(originalList.subList(number * batchSize, originalList.size()));
        }
        return result;
    }

    /**
     * Walks every entry collection of the object and writes seq as startRowIndex + i + 1, so rows
     * starting at index 0 get 1, 2, 3. It then recurses into each row so nested entries are
     * numbered as well, even rows whose type has no seq property.
     */
    public static void setSeq(DynamicObject object) {
        if (object != null) {
            DataEntityPropertyCollection properties = object.getDataEntityType().getProperties();
            Iterator<IDataEntityProperty> propertyIterator = properties.iterator();
            while (propertyIterator.hasNext()) {
                IDataEntityProperty property = propertyIterator.next();
                if ((property instanceof ICollectionProperty) && (((ICollectionProperty) property).getItemType() instanceof EntryType)) {
                    DynamicObjectCollection rows = object.getDynamicObjectCollection(property);
                    if (!CollectionUtils.isEmpty(rows)) {
                        DynamicProperty seq = rows.getDynamicObjectType().getProperty("seq");
                        int startRowIndex = rows.getStartRowIndex();
                        for (int i = 0; i < rows.size(); i++) {
                            if (seq != null) {
                                seq.setValue(rows.get(i), startRowIndex + i + 1);
                            }
                            setSeq(rows.get(i));
                        }
                    }
                }
            }
        } else {
            return;
        }
    }

    public static long getLongId4Obj(DynamicObject obj) {
        return obj != null ? getLongId(obj.getPkValue()) : 0L;
    }

    /**
     * Converts through the value's text. A null key gives 0, but non-numeric text throws
     * NumberFormatException, unlike parseLong, which returns 0.
     */
    public static long getLongId(Object pkValue) {
        return convertType(pkValue, Long::parseLong, 0L);
    }

    /**
     * A null input, or a function that returns null, yields defaultValue. Exceptions from the
     * function propagate to the caller.
     */
    public static <T> T convertType(Object obj, Function<String, T> function, T defaultValue) {
        return Optional.ofNullable(obj).map(Object::toString).map(function).orElse(defaultValue);
    }

    public static Set<Long> getBaseDataIdSet(DynamicObject billObj, String multiBasedataField) {
        DynamicObjectCollection rows = billObj.getDynamicObjectCollection(multiBasedataField);
        return getBaseDataIdSet(rows);
    }

    public static Set<Long> getBaseDataIdSet(DynamicObjectCollection rows) {
        // Reads fbasedataid.id from each row of a multi-basedata collection, and duplicate ids
        // collapse into one entry.
        Set<Long> bdSet = rows.stream().map(e -> e.getLong("fbasedataid.id")).collect(Collectors.toSet());
        // An empty result is the immutable Collections.emptySet, so callers must not add to it.
        return CollectionUtils.isNotEmpty(bdSet) ? bdSet : Collections.emptySet();
    }

    /**
     * 多基础数据设值
     */
    public static void setMultiBaseDataForModel(IDataModel model, Set<Long> idSet, String multiFieldName) {
        // A null or empty set returns without touching the field, so this method cannot clear it.
        if (null == idSet || idSet.size() == 0) {
            return;
        }
        // Ids are copied in the set's iteration order into an Object array, which is set on the
        // field in one call.
        Object[] baseDataIds = new Object[idSet.size()];
        int index = 0;
        Iterator<Long> idIterator = idSet.iterator();
        while (idIterator.hasNext()) {
            long id = idIterator.next();
            baseDataIds[index++] = id;
        }

        model.setValue(multiFieldName, baseDataIds);
    }

    public static void setMultiBaseDataForModel(IDataModel model, long baseDataId, String multiFieldName) {
        Set<Long> baseDataIdSet = new HashSet<>(1);
        baseDataIdSet.add(baseDataId);
        setMultiBaseDataForModel(model, baseDataIdSet, multiFieldName);
    }

    /**
     *  集合去重
     * @param keyExtractor 去重字段
     * @param <T> 需要去重元素的类型
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // Each call creates a new seen set, so the predicate passes only the first element of each
        // key and keeps that memory for as long as it is reused. Because the set is concurrent,
        // the predicate works from parallel streams, but a null key throws NullPointerException.
        Set<Object> seen = ConcurrentHashMap.newKeySet();
        return t -> seen.add(keyExtractor.apply(t));
    }
    /**
     * 提交操作配置
     */
    public static OperateOption buildOption() {
        // Each flag is stored as the text "true" or "false".
        OperateOption option = OperateOption.create();
        option.setVariableValue("isStrict", String.valueOf(Boolean.FALSE));
        option.setVariableValue("ishasright", String.valueOf(Boolean.TRUE));
        option.setVariableValue("ignorewarn", String.valueOf(Boolean.TRUE));
        option.setVariableValue("ignoreinteraction", String.valueOf(Boolean.TRUE));
        option.setVariableValue("WF", String.valueOf(Boolean.TRUE));
        return option;
    }

    /**
     * OM系统过来的单据处理
     */
    public static boolean isOmBill(IFormView formView) {
        if (null == formView) {
            return false;
        } else {
            FormShowParameter parameter = formView.getFormShowParameter();
            // True only when the form was opened with the app id om. A null show parameter gives
            // false.
            return null == parameter ? false : Objects.equals(parameter.getAppId(), "om");
        }
    }

    /**
     * 字符转长整型
     */
    public static long parseLong(Object obj) {
        // Null gives 0, a Long is returned as is, and anything else is parsed from its text.
        // Unparsable text gives 0, so a Double 5.0, whose text is "5.0", yields 0.
        if (Objects.isNull(obj)) {
            return 0L;
        } else if (obj instanceof Long) {
            return (Long)obj;
        } else {
            try {
                return Long.parseLong(String.valueOf(obj));
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }

    /**
     * 字符转整型
     */
    public static int parseInt(Object obj) {
        // Follows the same rules as parseLong, but for int. Any parsing exception, including
        // overflow such as "3000000000", gives 0.
        if (Objects.isNull(obj)) {
            return 0;
        } else if (obj instanceof Integer) {
        return (Integer)obj;
        } else {
            try {
                return Integer.parseInt(String.valueOf(obj));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * 给字段设置值并更新视图
     * @param field 字段名称
     * @param value 字段值
     * @param idx 行值
     * @param view 视图
     */
    public static void setAndUpdateValue(String field, Object value, int idx, IFormView view) {
        // The model value is set first, and the view for that row is refreshed afterwards so that
        // it shows the new value.
        view.getModel().setValue(field, value, idx);
        view.updateView(field, idx);
    }

    /**
     * 判断字段是否存在
     * @param billType 当前单据
     * @param field 字段
     * @return 是否存在
     */
    public static boolean isExistField(String billType, String field) {
        // Checks the cached metadata of the named entity type, not a loaded bill.
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(billType);
        IDataEntityProperty property = dataEntityType.findProperty(field);
        return property != null;
    }

    /**
     * 判断字段是否存在
     * @param bill 当前单据
     * @param field 字段
     * @return 是否存在
     */
    public static boolean isExistField(DynamicObject bill, String field) {
        DynamicProperty property = bill.getDynamicObjectType().getProperty(field);
        return property != null;
    }

    /**
     * Both null counts as equal, and only one null counts as unequal. Values of different classes
     * are never equal, so Integer 1 and Long 1 differ. Numbers of the same class compare by value,
     * so BigDecimal 1.0 and 1.00 are equal.
     */
    public static boolean isObjectEquals(Object obj1, Object obj2) {
        if (obj1 != null && obj2 != null) {
            if (obj1.getClass() != obj2.getClass()) {
                return false;
            } else if (obj1 instanceof Number) {
                return (new BigDecimal(obj1.toString())).compareTo(new BigDecimal(obj2.toString())) == 0;
            } else if (obj1 instanceof DynamicObject && obj2 instanceof DynamicObject) {
                Object object1 = ((DynamicObject)obj1).getPkValue();
                Object object2 = ((DynamicObject)obj2).getPkValue();
                // Entities are equal when their primary keys are equal under these same rules.
                return isObjectEquals(object1, object2);
            } else {
                return Objects.equals(obj1, obj2);
            }
        } else {
            return obj1 == obj2;
        }
    }
    /**
     * 从单据的基础数据字段获取Id
     * @param key 单据字段
     * @return id
     */
    public static long getIdFromDynamicObject(DynamicObject bill, String key){
        DynamicObject obj = bill.getDynamicObject(key);
        // A missing referenced entity gives 0. Otherwise the key goes through parseLong, which
        // turns unparsable keys into 0.
        return obj == null ? 0:CommonUtils.parseLong(obj.getPkValue());
    }
}
