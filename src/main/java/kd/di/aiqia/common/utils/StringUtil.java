package kd.di.aiqia.common.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static final String EMPTY = "";

    /**
     * Null, "" and whitespace-only text are blank.
     */
    public static boolean isBlank(String value) {
        return StringUtils.isBlank(value);
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /**
     * Only null and "" are empty; whitespace is not.
     */
    public static boolean isEmpty(String value) {
        return StringUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * The value itself, or the fallback when the value is null.
     */
    public static String getStringValue(String value, String fallback) {
        return value == null ? fallback : value;
    }

    public static String getEmpty() {
        return EMPTY;
    }
}
