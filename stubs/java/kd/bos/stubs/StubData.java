// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where the host's stored data lives: plain JSON files under stubs/data, or under the folder that the
 * system property kd.stubs.data names.
 */
public class StubData {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static Path dir() {
        return Paths.get(System.getProperty("kd.stubs.data", "stubs/data"));
    }

    /** The JSON object in that file under the data folder, or null when there is no such file. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> read(String file) {
        Path path = dir().resolve(file);
        if (!Files.isRegularFile(path)) {
            return null;
        }
        try {
            return MAPPER.readValue(path.toFile(), LinkedHashMap.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
