package kd.di.aiqia.common.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * Json解析工具类
 *
 */
public class JsonUtils {

    /** Json解析工具设置为私有，不允许外部类实例化 */
    private JsonUtils() {
        // Throwing here, not just keeping the constructor private, also stops instantiation
        // through reflection.
        throw new IllegalStateException("Utility class");
    }

    /** json序列化与反序列化 */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * 序列化对象
     *
     * @param source 数据对象 
     * @return JSON字符串
     */
    public static String serializeObject(Object source) {
        return serializeObject(source, false);
    }

    /**
     * 序列化对象，可以指定序列化后字符串的格式，缩进带格式或紧凑型
     *
     * @param source 数据对象
     * @param indent 格式美化 true 缩进带格式 false 紧凑型
     * @return JSON字符串
     */
    public static String serializeObject(Object source, boolean indent) {
        try {
            // INDENT_OUTPUT is set on a writer for this call only; the shared mapper is left as it
            // is, so other calls, at the same time or later, are not indented.
            return indent ? mapper.writer(SerializationFeature.INDENT_OUTPUT).writeValueAsString(source)
                : mapper.writeValueAsString(source);
        } catch (IOException e) {
            // IOException is wrapped unchecked so callers need not declare it; the original error
            // stays as the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 反序列化JSON字符串
     *
     * @param source JSON字符串
     * @param type 反序列化后的数据类型
     * @param ignoreUnkownField 设置一个标记，用来忽略映射时的未知属性，true：忽略，false：不忽略。如果为false时，在反序列化为对象时，json中多余的数据将会抛异常。
     * @return 反序列化对象
     */
    public static <T> T deserializeObject(String source, Class<T> type, boolean ignoreUnkownField) {
        try {
            // FAIL_ON_UNKNOWN_PROPERTIES is relaxed on a reader for this read only; the shared
            // mapper is left as it is, so callers passing false still fail on extra JSON properties.
            return ignoreUnkownField ? mapper.readerFor(type).without(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(source)
                : mapper.readValue(source, type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 反序列化JSON字符串
     *
     * @param source JSON字符串
     * @param type 反序列化后的数据类型
     * @return 反序列化对象
     */
    public static <T> T deserializeObject(String source, Class<T> type) {
        // The overloads without the flag always ignore unknown fields.
        return deserializeObject(source, type, true);
    }

    /**
     * 反序列化JSON字符串
     *
     * @param source JSON字符串
     * @param valueTypeRef 反序列化后的数据类型
     * @param ignoreUnkownField 是否忽略json中有但在对象中未定义的属性
     * @return 反序列化对象
     */
    public static <T> T deserializeObject(String source, TypeReference<T> valueTypeRef, boolean ignoreUnkownField) {
        try {
            return ignoreUnkownField ? mapper.readerFor(valueTypeRef).without(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(source)
                : mapper.readValue(source, valueTypeRef);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 反序列化JSON字符串
     *
     * @param source JSON字符串
     * @param valueTypeRef 反序列化后的数据类型
     * @return 反序列化对象
     */
    public static <T> T deserializeObject(String source, TypeReference<T> valueTypeRef) {
        return deserializeObject(source, valueTypeRef, true);
    }

    /**
     * 构建parametrized类并反序列化JSON字符串，主要用于传入一个泛型
     *
     * @param source JSON字符串
     * @param parametrized 反序列化后的数据类型
     * @return 反序列化对象
     */
    public static <T> T deserializeObject(String source, Class<?> parametrized, Class<?>... parameterClasses) {
        // Builds a generic target that a Class cannot express, e.g. (Map.class, String.class,
        // Long.class) gives Map<String, Long>. The count of parameterClasses must match the type
        // parameters of parametrized.
        JavaType type = mapper.getTypeFactory().constructParametricType(parametrized, parameterClasses);
        // This overload always ignores unknown fields.
        return deserializeObject(source, type, true);
    }

    /**
     * 构建parametrized类并反序列化JSON字符串，主要用于传入一个泛型
     *
     * @param source JSON字符串
     * @param parametrized 反序列化后的数据类型
     * @return 反序列化对象
     */
    public static <T> T deserializeObject(String source, boolean ignoreUnkownField, Class<?> parametrized,
        Class<?>... parameterClasses) {
        JavaType type = mapper.getTypeFactory().constructParametricType(parametrized, parameterClasses);
        return deserializeObject(source, type, ignoreUnkownField);
    }

    /**
     * 反序列化JSON字符串
     *
     * @param source JSON字符串
     * @param type 反序列化后的数据类型
     * @param ignoreUnkownField 设置一个标记，用来忽略映射时的未知属性，true：忽略，false：不忽略。如果为false时，在反序列化为对象时，json中多余的数据将会抛异常。
     * @return 反序列化对象
     */
    @SuppressWarnings("unchecked")
    private static <T> T deserializeObject(String source, JavaType type, boolean ignoreUnkownField) {
        try {
            return ignoreUnkownField ? mapper.readerFor(type).without(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(source)
                : mapper.readValue(source, type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解析Json字符串
     *
     * @param source JSON字符串
     * @return 解析后的JsonNode对象
     */
    public static JsonNode deserialize(String source) {

        try {
            // Reads a plain tree, so no target type and no unknown-field setting is involved.
            return mapper.readTree(source);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }
}
