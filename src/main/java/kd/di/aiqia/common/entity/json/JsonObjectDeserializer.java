/*
 * Jackson deserializer that fills a JsonObject field by field. It reads nested objects and arrays
 * as JsonObject and JsonArray, so the custom types hold at every depth.
 */
package kd.di.aiqia.common.entity.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/**
 * json对象，反序列化
 */
public class JsonObjectDeserializer extends StdDeserializer<JsonObject> {

    public JsonObjectDeserializer() {
        super(JsonObject.class);
    }

    @Override
    public JsonObject deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        return deserializeObject(parser);
    }

    private JsonObject deserializeObject(JsonParser parser) throws IOException {
        JsonObject jObject = new JsonObject();
        // Each pass expects a FIELD_NAME token: its name is taken, the next token is the start of
        // the value, and readValueAs consumes the whole value. {} ends at once. A repeated key
        // overwrites the earlier value but keeps its first position in the map.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                JsonObject value = parser.readValueAs(JsonObject.class);
                jObject.put(fieldName, value);
            } else if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                JsonArray value = parser.readValueAs(JsonArray.class);
                jObject.put(fieldName, value);
            } else {
                Object value = parser.readValueAs(Object.class);
                jObject.put(fieldName, value);
            }
        }
        return jObject;
    }

}
