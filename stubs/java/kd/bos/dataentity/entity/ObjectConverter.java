// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.entity;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Converts a value to a type: text, numbers, booleans, BigDecimal and dates between each other, maps
 * and lists to other types through Jackson. Null stays null for object types and becomes the zero
 * value for primitives. A value that cannot be converted gives null when asIfNull, else throws.
 */
public class ObjectConverter {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    public static Object convert(Object value, Class<?> type, boolean asIfNull) {
        Class<?> target = type.isPrimitive() ? wrapper(type) : type;
        if (value == null) {
            return type.isPrimitive() ? zero(target) : null;
        }
        try {
            return convertValue(value, target);
        } catch (RuntimeException e) {
            if (asIfNull) {
                return null;
            }
            throw e;
        }
    }

    private static Object convertValue(Object value, Class<?> type) {
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof Date ? new SimpleDateFormat(DATE_PATTERNS[0]).format((Date) value) : value.toString();
        }
        if (type == Boolean.class) {
            return toBoolean(value);
        }
        if (type == Date.class) {
            return toDate(value);
        }
        if (Number.class.isAssignableFrom(type)) {
            return toNumber(value, type);
        }
        if (value instanceof Map || value instanceof Collection || value instanceof String && type.isEnum()) {
            return MAPPER.convertValue(value, type);
        }
        throw new IllegalArgumentException("cannot convert " + value.getClass().getName() + " to " + type.getName());
    }

    private static Boolean toBoolean(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text) || text.isEmpty()) {
            return Boolean.FALSE;
        }
        throw new IllegalArgumentException("not a boolean: " + text);
    }

    private static Date toDate(Object value) {
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException e) {
                // tries the next pattern
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    private static Object toNumber(Object value, Class<?> type) {
        BigDecimal number;
        if (value instanceof Boolean) {
            number = (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        } else if (value instanceof Date) {
            number = BigDecimal.valueOf(((Date) value).getTime());
        } else {
            number = new BigDecimal(value.toString().trim());
        }
        if (type == BigDecimal.class) {
            return number;
        }
        if (type == Double.class) {
            return number.doubleValue();
        }
        if (type == Float.class) {
            return number.floatValue();
        }
        if (type == Long.class) {
            return number.longValueExact();
        }
        if (type == Integer.class) {
            return number.intValueExact();
        }
        if (type == Short.class) {
            return number.shortValueExact();
        }
        if (type == Byte.class) {
            return number.byteValueExact();
        }
        throw new IllegalArgumentException("unsupported number type " + type.getName());
    }

    private static Class<?> wrapper(Class<?> primitive) {
        if (primitive == int.class) {
            return Integer.class;
        }
        if (primitive == long.class) {
            return Long.class;
        }
        if (primitive == boolean.class) {
            return Boolean.class;
        }
        if (primitive == double.class) {
            return Double.class;
        }
        if (primitive == float.class) {
            return Float.class;
        }
        if (primitive == short.class) {
            return Short.class;
        }
        if (primitive == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    private static Object zero(Class<?> wrapper) {
        if (wrapper == Boolean.class) {
            return Boolean.FALSE;
        }
        if (wrapper == Character.class) {
            return (char) 0;
        }
        return toNumber(0, wrapper);
    }
}
