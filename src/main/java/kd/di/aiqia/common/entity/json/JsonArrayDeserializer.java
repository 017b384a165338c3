/*
 * Jackson deserializer that builds a JsonArray element by element. It reads nested objects and
 * arrays through the JsonObject and JsonArray types, so their annotated deserializers apply at
 * every depth.
 */
package kd.di.aiqia.common.entity.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/* json数组，反序列化
 */
public class JsonArrayDeserializer extends StdDeserializer<JsonArray> {

    public JsonArrayDeserializer() {
        super(JsonArray.class);
    }

    @Override
    public JsonArray deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        return deserializeArray(parser);
    }

    private JsonArray deserializeArray(JsonParser parser) throws IOException {
        JsonArray array = new JsonArray();
        // The parser starts on START_ARRAY, and each nextToken moves to the first token of the
        // next element, which readValueAs then consumes whole. "[]" ends at once with an empty
        // array, and [1,{"a":2}] yields a scalar followed by a JsonObject.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                JsonObject value = parser.readValueAs(JsonObject.class);
                array.add(value);
            } else if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                JsonArray value = parser.readValueAs(JsonArray.class);
                array.add(value);
            } else {
                Object value = parser.readValueAs(Object.class);
                array.add(value);
            }
        }
        return array;
    }

}
