// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.serialization;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

public class SerializationUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static <T> T fromJsonString(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
