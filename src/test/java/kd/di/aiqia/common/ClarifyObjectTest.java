/*
 * Pins what dealClarifyObjectByType returns for each clarify type and content type, using a helper
 * that builds a ClarifyObject from three strings.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.di.aiqia.common.process.ClarifyObject;

/** J4: clarification answers. */
class ClarifyObjectTest {

    private static Object deal(String type, String contentType, String content) {
        ClarifyObject clarify = new ClarifyObject();
        clarify.setClarifyType(type);
        clarify.setClarifyContentType(contentType);
        clarify.setClarifyContent(content);
        return clarify.dealClarifyObjectByType();
    }

    @Test
    void answersPerClarifyAndContentType() {
        assertEquals("Project A", deal("1", null, "Project A"));
        assertEquals("Opple", deal("2", "2", "Opple"));
        // Content type "1" reshapes the text: type 7 wraps it in a one-entry map keyed "brand",
        // and type 3 parses it as JSON, so the year comes back as Integer 2020.
        assertEquals(Collections.singletonMap("brand", "Opple"), deal("7", "1", "Opple"));
        Map<?, ?> model = (Map<?, ?>) deal("3", "1", "{\"car\":\"X5\",\"year\":2020}");
        assertEquals("X5", model.get("car"));
        assertEquals(2020, model.get("year"));
        // Content type "2" hands the text back unchanged, even when it is JSON.
        assertEquals("{\"car\":1}", deal("4", "2", "{\"car\":1}"));
        // An unrecognised type gives "", while a null type throws NullPointerException.
        assertEquals("", deal("9", "1", "x"));
        assertThrows(NullPointerException.class, () -> deal(null, "1", "x"));
    }
}
