/*
 * Checks the JSON helpers: JsonObject and JsonArray parsing with typed getters that convert string
 * values, and JsonUtils mapping beans, generic types and trees. Wrapped getters give null on a bad
 * or missing value, while the primitive-value getters throw. The last test runs calls in parallel
 * to show that one call's unknown-field setting does not leak into another's.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import kd.di.aiqia.common.entity.chat.Msg;
import kd.di.aiqia.common.entity.json.JsonArray;
import kd.di.aiqia.common.entity.json.JsonObject;
import kd.di.aiqia.common.utils.ConvertUtil;
import kd.di.aiqia.common.utils.JsonUtils;

/** J1: JSON documents. */
class JsonTest {

    @Test
    void parsesNestedDocumentsAndConvertsThroughTypedGetters() {
        // Numbers, decimals, booleans and dates are stored as strings and converted only when
        // read, so "42" serves both getInt and getLongValue.
        JsonObject doc = JsonObject.parse("{\"n\":\"42\",\"price\":\"12.50\",\"ok\":\"true\",\"day\":\"2024-01-02 03:04:05\","
            + "\"inner\":{\"list\":[{\"id\":7},[1,2],null,\"x\"]}}");
        assertEquals(42, doc.getInt("n"));
        assertEquals(42L, doc.getLongValue("n"));
        assertEquals(new BigDecimal("12.50"), doc.getBigDecimal("price"));
        assertTrue(doc.getBoolean("ok"));
        assertEquals(ConvertUtil.toDate("2024-01-02 03:04:05"), doc.getDate("day"));
        JsonArray list = doc.getJsonObject("inner").getJsonArray("list");
        assertEquals(7L, list.getJsonObject(0).getLongValue("id"));
        assertEquals(2, list.getJsonArray(1).getIntValue(1));
        // A JSON null inside an array reads back as a null object, not an error.
        assertNull(list.getJsonObject(2));
        assertEquals("x", list.getString(3));
        // Printing and parsing again gives an equal document, and toJsonString prints without the
        // spaces of the input.
        assertEquals(doc, JsonObject.parse(doc.toString()));
        assertEquals("[1,2]", JsonArray.parse("[1, 2]").toJsonString());
    }

    @Test
    void wrappedGettersGiveNullWhereValueGettersThrow() {
        JsonObject doc = JsonObject.parse("{\"n\":\"abc\"}");
        // getInt gives null for "abc" while getIntValue throws. getLongValue on a missing key
        // throws NullPointerException, as unboxing null would. getStringValue gives "" where
        // getString gives null.
        assertNull(doc.getInt("n"));
        assertThrows(RuntimeException.class, () -> doc.getIntValue("n"));
        assertThrows(NullPointerException.class, () -> doc.getLongValue("missing"));
        assertEquals("", doc.getStringValue("missing"));
        assertNull(doc.getString("missing"));
    }

    @Test
    void serializesAndDeserializesTypedValues() {
        Msg msg = new Msg();
        msg.setType("text");
        msg.setContent("hi");
        String compact = JsonUtils.serializeObject(msg);
        // The pretty output has line breaks. The next call must still equal the first compact one,
        // so the indent option applies to a single call only.
        assertTrue(JsonUtils.serializeObject(msg, true).contains("\n"));
        assertEquals(compact, JsonUtils.serializeObject(msg), "indent is set for one call only");
        // Unknown fields such as "extra" are ignored by default. Passing false as the third
        // argument makes them fail instead.
        assertEquals("hi", JsonUtils.deserializeObject("{\"type\":\"t\",\"content\":\"hi\",\"extra\":1}", Msg.class).getContent());
        assertThrows(RuntimeException.class, () -> JsonUtils.deserializeObject("{\"extra\":1}", Msg.class, false));
        List<Msg> msgs = JsonUtils.deserializeObject("[{\"type\":\"a\"}]", new TypeReference<List<Msg>>() { });
        assertEquals("a", msgs.get(0).getType());
        // The key and value classes drive conversion, so the string "5" becomes the Long 5.
        Map<String, Long> ids = JsonUtils.deserializeObject("{\"a\":\"5\"}", Map.class, String.class, Long.class);
        assertEquals(5L, ids.get("a"));
        assertFalse(JsonUtils.deserialize("{\"a\":1}").path("a").isMissingNode());
    }

    @Test
    void concurrentCallsKeepTheirOwnUnknownFieldSetting() {
        // Strict and lenient calls alternate by even and odd index across threads. A shared
        // setting would make some strict calls pass or some lenient calls throw.
        IntStream.range(0, 4000).parallel().forEach(i -> {
            if (i % 2 == 0) {
                assertThrows(RuntimeException.class, () -> JsonUtils.deserializeObject("{\"extra\":1}", Msg.class, false));
            } else {
                assertNull(JsonUtils.deserializeObject("{\"extra\":1}", Msg.class).getType());
            }
        });
    }
}
