/*
 * Wraps an ArrayList of parsed JSON values so callers can read elements by index with type
 * conversion. Text comes in through parse, which hands it to JsonUtils, and goes back out through
 * toJsonString, which toString also uses. When Jackson builds a JsonArray, the class annotation
 * sends it to JsonArrayDeserializer, so nested objects and arrays arrive as JsonObject and
 * JsonArray, which getJsonObject and getJsonArray can then find. Every typed getter goes through
 * one of the two get overloads, which pass the raw element to ObjectConverter.convert.
 */
package kd.di.aiqia.common.entity.json;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import kd.bos.dataentity.entity.ObjectConverter;
import kd.di.aiqia.common.utils.JsonUtils;

/* json数组对象
 */
@JsonDeserialize(using = JsonArrayDeserializer.class)
public class JsonArray extends ArrayList<Object> {

    /**
     * 将string转换成json数组对象
     *
     * @param body
     * @return
     */
    public static JsonArray parse(String body) {
        return JsonUtils.deserializeObject(body, JsonArray.class);
    }

    /**
     * json数组对象转换成string
     *
     * @return
     */
    public String toJsonString() {
        return JsonUtils.serializeObject(this);
    }

    /**
     * Returning JSON text means that printing or concatenating the array shows its serialized form
     * rather than the collection's default listing.
     */
    @Override
    public String toString() {
        return toJsonString();
    }


    /**
     * 获取指定索引的jsonobject
     *
     * @param index 索引
     * @return
     */
    public JsonObject getJsonObject(int index) {
        // Returns null both when the element has another type and when it is null, because
        // instanceof is false for null. An index outside 0..size()-1 throws
        // IndexOutOfBoundsException from ArrayList.get.
        Object value = this.get(index);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        return null;
    }

    /**
     * 获取指定索引的jsonarray
     *
     * @param index 索引
     * @return
     */
    public JsonArray getJsonArray(int index) {
        // Follows the same rule as getJsonObject: a non-array or null element gives null.
        Object value = this.get(index);
        if (value instanceof JsonArray) {
            return (JsonArray) value;
        }
        return null;
    }

    /**
     * 获取指定索引值，转换为指定类型数据
     *
     * @param <T>
     * @param index 索引
     * @param type  目标类型
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T get(int index, Class<T> type) {
        // Passes false as the last argument to ObjectConverter.convert. The wrapper getters below
        // use the three-argument overload with true instead.
        Object value = this.get(index);
        return (T) ObjectConverter.convert(value, type, false);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(int index, Class<T> type, boolean asIfNull) {
        Object value = this.get(index);
        return (T) ObjectConverter.convert(value, type, asIfNull);
    }

    /**
     * 获取指定索引值，转换为String类型数据
     */
    public String getString(int index) {
        return this.get(index, String.class, true);
    }


    /**
     * 获取指定索引值，转换为short类型数据
     */
    public Short getShort(int index) {
        return this.get(index, Short.class, true);
    }

    /**
     * 获取指定索引值，转换为short类型数据
     */
    public short getShortValue(int index) {
        // Uses the overload that passes false and then unboxes the result, so a null from the
        // conversion throws NullPointerException here. getShort returns the boxed value as it is;
        // the other primitive getters follow the same rule.
        return (short) this.get(index, Short.class);
    }

    /**
     * 获取指定索引值，转换为Integer类型数据
     */

    public Integer getInt(int index) {
        return this.get(index, Integer.class, true);
    }

    /**
     * 获取指定索引值，转换为int类型数据
     */
    public int getIntValue(int index) {
        return (int) this.get(index, Integer.class);
    }

    /**
     * 获取指定索引值，转换为Long类型数据
     */
    public Long getLong(int index) {
        return this.get(index, Long.class, true);
    }

    /**
     * 获取指定索引值，转换为long类型数据
     */
    public long getLongValue(int index) {
        return (long) this.get(index, Long.class);
    }

    /**
     * 获取指定索引值，转换为Float类型数据
     */
    public Float getFloat(int index) {
        return this.get(index, Float.class, true);
    }

    /**
     * 获取指定索引值，转换为float类型数据
     */
    public float getFloatValue(int index) {
        return (float) this.get(index, Float.class);
    }

    /**
     * 获取指定索引值，转换为Double类型数据
     */
    public Double getDouble(int index) {
        return this.get(index, Double.class, true);
    }

    /**
     * 获取指定索引值，转换为double类型数据
     */
    public double getDoubleValue(int index) {
        return (double) this.get(index, Double.class);
    }

    /**
     * 获取指定索引值，转换为Boolean类型数据
     */
    public Boolean getBoolean(int index) {
        return this.get(index, Boolean.class, true);
    }

    /**
     * 获取指定索引值，转换为boolean类型数据
     */
    public boolean getBooleanValue(int index) {
        return (boolean) this.get(index, Boolean.class);
    }

    /**
     * 获取指定索引值，转换为BigDecimal类型数据
     */
    public BigDecimal getBigDecimal(int index) {
        return this.get(index, BigDecimal.class, true);
    }

    /**
     * 获取指定索引值，转换为Date类型数据
     */
    public Date getDate(int index) {
        return this.get(index, Date.class, true);
    }
}
