// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.stubs.gai;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.stubs.StubData;

/**
 * The AI platform's assistant service: the assistants of stubs/data/gai/assistants.json, sessions
 * made on request and remembered with their assistant, and chat answers made from the query. A
 * session it does not know has expired (errorCode "-201").
 */
public class GaiService {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();

    public String getAssistants(String filter) {
        return write(MAPPER.valueToTree(StubData.read("gai/assistants.json")));
    }

    public String newSession(String request) {
        JsonNode body = read(request);
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, body.path("assistantId").asLong());
        ObjectNode reply = MAPPER.createObjectNode().put("errorCode", "0");
        reply.putObject("data").put("sessionId", sessionId).put("assistantId", body.path("assistantId").asLong())
            .set("callbackInfo", body.path("callbackInfo"));
        return write(reply);
    }

    public String chat(String request) {
        JsonNode body = read(request);
        String sessionId = body.path("sessionId").asText();
        Long assistantId = sessions.get(sessionId);
        if (assistantId == null) {
            return write(MAPPER.createObjectNode().put("errorCode", "-201").put("errorMsg", "session " + sessionId + " has expired"));
        }
        JsonNode message = body.path("message");
        ObjectNode reply = MAPPER.createObjectNode().put("errorCode", "0");
        reply.putObject("data").put("sessionId", sessionId).put("answer", "assistant " + assistantId + " ran "
            + message.path("skillType").asText() + " " + message.path("skillId").asText() + " on: " + message.path("query"));
        return write(reply);
    }

    private static JsonNode read(String json) {
        try {
            return MAPPER.readTree(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String write(JsonNode node) {
        return node.toString();
    }
}
