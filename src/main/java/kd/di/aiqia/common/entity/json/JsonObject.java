/*
 * Keeps parsed JSON fields in a LinkedHashMap, so keys iterate in the order they were read, and
 * offers typed getters by key. parse hands text to JsonUtils, and toJsonString and toString hand
 * the map back to it. The class annotation makes Jackson build instances through
 * JsonObjectDeserializer, which stores nested values as JsonObject and JsonArray. Every typed
 * getter goes through one of the two get overloads, which pass the raw value to
 * ObjectConverter.convert. Wrapper getters pass true as the last argument, and primitive getters
 * use the overload that passes false.
 */
package kd.di.aiqia.common.entity.json;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;

import kd.bos.dataentity.entity.ObjectConverter;
import kd.di.aiqia.common.utils.JsonUtils;
import kd.di.aiqia.common.utils.StringUtil;

/**
 * json对象，一个map的子类解析实现
 */
@JsonDeserialize(using = JsonObjectDeserializer.class)
public class JsonObject extends LinkedHashMap<String, Object> {

    /**
     * 将string转换成json对象
     *
     * @param body
     * @return
     */
    public static JsonObject parse(String body) {
        return JsonUtils.deserializeObject(body, JsonObject.class);
    }

    /**
     * json对象转换成string
     *
     * @return
     */
    public String toJsonString() {
        return JsonUtils.serializeObject(this);
    }

    /**
     * Returning JSON text means that printing or concatenating a JsonObject shows its serialized
     * form instead of the map's key=value listing.
     */
    @Override
    public String toString() {
        return toJsonString();
    }

    /**
     * 获取指定键的jsonobject
     *
     * @param key 键
     * @return
     */
    public JsonObject getJsonObject(String key) {
        // A missing key, a null value and a value of another type all give null. LinkedHashMap.get
        // returns null for an absent key, and instanceof is false for null.
        Object value = this.get(key);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        return null;
    }

    /**
     * 获取指定键的JsonArray
     *
     * @param key 键
     * @return
     */
    public JsonArray getJsonArray(String key) {
        // Follows the same null rule as getJsonObject.
        Object value = this.get(key);
        if (value instanceof JsonArray) {
            return (JsonArray) value;
        }
        return null;
    }



    /**
     * 获取指定键值，转换为指定类型数据
     *
     * @param <T>
     * @param key  键
     * @param type 目标类型
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        Object value = this.get(key);
        return (T) ObjectConverter.convert(value, type, false);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type, boolean asIfNull) {
        Object value = this.get(key);
        return (T) ObjectConverter.convert(value, type, asIfNull);
    }

    /**
     * 获取指定键的值，转换为string类型数据
     */
    public String getString(String key) {
        return this.get(key, String.class, true);
    }

    /**
     * 获取指定键的值，转换为string类型数据(包装型不致于抛出空指针异常)
     */
    public String getStringValue(String key) {
        // Differs from getString only in passing the converted value, with StringUtil.getEmpty()
        // as the second argument, through StringUtil.getStringValue.
        return StringUtil.getStringValue(this.get(key, String.class, true),
            StringUtil.getEmpty());
    }

    /**
     * 获取指定键的值，转换为Short类型数据
     */
    public Short getShort(String key) {
        return this.get(key, Short.class, true);
    }

    /**
     * 获取指定键的值，转换为short类型数据
     */
    public short getShortValue(String key) {
        // Unboxes the converted value, so a key whose conversion yields null throws
        // NullPointerException, while getShort returns the boxed value instead. The other
        // primitive getters follow the same rule.
        return (short) this.get(key, Short.class);
    }

    /**
     * 获取指定键的值，转换为Integer类型数据
     */

    public Integer getInt(String key) {
        return this.get(key, Integer.class, true);
    }

    /**
     * 获取指定键的值，转换为int类型数据
     */
    public int getIntValue(String key) {
        return (int) this.get(key, Integer.class);
    }

    /**
     * 获取指定键的值，转换为Long类型数据
     */
    public Long getLong(String key) {
        return this.get(key, Long.class, true);
    }

    /**
     * 获取指定键的值，转换为long类型数据
     */
    public long getLongValue(String key) {
        return (long) this.get(key, Long.class);
    }

    /**
     * 获取指定键的值，转换为Float类型数据
     */
    public Float getFloat(String key) {
        return this.get(key, Float.class, true);
    }

    /**
     * 获取指定键的值，转换为float类型数据
     */
    public float getFloatValue(String key) {
        return (float) this.get(key, Float.class);
    }

    /**
     * 获取指定键的值，转换为Double类型数据
     */
    public Double getDouble(String key) {
        return this.get(key, Double.class, true);
    }

    /**
     * 获取指定键的值，转换为double类型数据
     */
    public double getDoubleValue(String key) {
        return (double) this.get(key, Double.class);
    }

    /**
     * 获取指定键的值，转换为Boolean类型数据
     */
    public Boolean getBoolean(String key) {
        return this.get(key, Boolean.class, true);
    }

    /**
     * 获取指定键的值，转换为boolean类型数据
     */
    public boolean getBooleanValue(String key) {
        return (boolean) this.get(key, Boolean.class);
    }

    /**
     * 获取指定键的值，转换为BigDecimal类型数据
     */
    public BigDecimal getBigDecimal(String key) {
        return this.get(key, BigDecimal.class, true);
    }

    /**
     * 获取指定键的值，转换为Date类型数据
     */
    public Date getDate(String key) {
        return this.get(key, Date.class, true);
    }


}
