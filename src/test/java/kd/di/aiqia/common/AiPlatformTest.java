/*
 * Exercises the AI helpers against a local chat-completions HTTP server and the platform services.
 * The covered cases are a one-shot prompt render, workflow session reuse and renewal, an
 * assistant-list failure, image identification and a streamed reply. startEndpoint runs once
 * before any test and points the callers at the server through a system property. The same server
 * serves every test and is stopped once after all of them.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.exception.KDException;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.stubs.llm.ChatCompletionsServer;
import kd.di.aiqia.common.exception.BusinessException;
import kd.di.aiqia.common.utils.ChatUtils;
import kd.di.aiqia.common.utils.JsonUtils;
import kd.di.aiqia.common.utils.QwenVLChatCallerUtils;

/** J6 one-shot prompt, J7 workflow task, J8 vision/chat model over HTTP, on the AI platform stand-ins. */
class AiPlatformTest {

    private static HttpServer server;

    @BeforeAll
    static void startEndpoint() throws Exception {
        // Port 0 lets the OS pick a free port, so the URL below is built from the port actually
        // bound.
        server = ChatCompletionsServer.start(0);
        System.setProperty("kd.di.aiqia.qwen.url", "http://127.0.0.1:" + server.getAddress().getPort() + ChatCompletionsServer.PATH);
    }

    @AfterAll
    static void stopEndpoint() {
        server.stop(0);
    }

    @Test
    void queryLLMOnceReturnsTheRenderedPromptOrThrows() {
        // Prompt 1001 is rendered with the input text and the "customer" variable substituted in.
        // An unknown prompt id throws KDException naming the id, and prompt 1002 throws
        // BusinessException with code "403".
        assertEquals("List the materials, brands and quantities asked for in: 10 LED lamps. Customer: C-301.",
            ChatUtils.queryLLMOnce("10 LED lamps", Collections.singletonMap("customer", "C-301"), 1001L));
        KDException unknown = assertThrows(KDException.class, () -> ChatUtils.queryLLMOnce("x", null, 999L));
        assertTrue(unknown.getMessage().contains("prompt 999 does not exist"));
        BusinessException noResource = assertThrows(BusinessException.class, () -> ChatUtils.queryLLMOnce("x", null, 1002L));
        assertEquals("403", noResource.getCode());
    }

    @Test
    void workflowTaskKeepsALiveSessionAndReplacesAMissingOrExpiredOne() {
        // A null session id starts a new session; 36 is the canonical UUID text length, 32 hex
        // digits plus 4 dashes.
        String created = ChatUtils.executeWorkflowTask(null, 3001L, "quote 5 lamps", Collections.emptyMap());
        assertEquals(36, created.length());
        // Passing a session the service still knows returns that same id unchanged.
        assertEquals(created, ChatUtils.executeWorkflowTask(created, 3001L, "and 2 switches", Collections.emptyMap()));
        // A random UUID the service never issued counts as missing, so a different, fresh id comes
        // back.
        String expired = UUID.randomUUID().toString();
        String renewed = ChatUtils.executeWorkflowTask(expired, 3001L, "again", Collections.emptyMap());
        assertNotEquals(expired, renewed);
        // The renewed id must be usable at once: the chat service answers with errorCode "0".
        String reply = (String) DispatchServiceHelper.invokeBizService("ai", "gai", "GaiService", "chat",
            "{\"sessionId\":\"" + renewed + "\",\"message\":{\"query\":\"q\"}}");
        assertEquals("0", JsonUtils.deserialize(reply).path("errorCode").asText());
        // The literal "0" is also treated as no session and yields a new id.
        assertNotEquals(created, ChatUtils.executeWorkflowTask("0", 3001L, "new", null));
    }

    @Test
    void workflowTaskThrowsWhenTheAssistantListFails(@TempDir Path data) throws Exception {
        // The live session is created before the data directory is swapped, so the only thing that
        // can fail afterwards is reading the assistant list.
        String live = ChatUtils.executeWorkflowTask(null, 3001L, "quote 5 lamps", Collections.emptyMap());
        Files.createDirectories(data.resolve("gai"));
        // Truncated JSON, so parsing the assistant list fails.
        Files.writeString(data.resolve("gai/assistants.json"), "{\"data\": [");
        // The previous data directory is restored in finally so later tests read the normal
        // records even if the assertion fails.
        String stored = System.getProperty("kd.stubs.data");
        System.setProperty("kd.stubs.data", data.toString());
        try {
            assertThrows(RuntimeException.class, () -> ChatUtils.executeWorkflowTask(live, 3001L, "again", Collections.emptyMap()));
        } finally {
            System.setProperty("kd.stubs.data", stored);
        }
    }

    @Test
    void identifyImageReturnsTheModelReplyOrNullOnFailure() {
        // Five raw bytes, Base64-encoded; the reply echoes the model, the question, one image and
        // its decoded length of 5 bytes.
        String image = Base64.getEncoder().encodeToString(new byte[] {1, 2, 3, 4, 5});
        JsonNode reply = JsonUtils.deserialize(QwenVLChatCallerUtils.identifyImage(image, "qwen-vl-max", "what lamp is this?", "You quote lamps."));
        assertEquals("[qwen-vl-max] what lamp is this? (1 image, 5 bytes)", reply.path("choices").get(0).path("message").path("content").asText());
        // A null model yields null instead of an exception.
        assertNull(QwenVLChatCallerUtils.identifyImage(image, null, "what lamp is this?", "You quote lamps."));
    }

    @Test
    void streamIsReadFromTheReturnedConnectionAndErrorsThrow() throws Exception {
        String body = QwenVLChatCallerUtils.buildRequestJson("qwen-plus", "You quote lamps.", "A ceiling light.", "Cheaper one?");
        HttpURLConnection connection = QwenVLChatCallerUtils.sendPostRequestStream(body);
        List<String> lines;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            // Keeps only server-sent-event "data: " lines and strips that 6-character prefix.
            lines = reader.lines().filter(line -> line.startsWith("data: ")).map(line -> line.substring(6)).collect(Collectors.toList());
        }
        // The final data line is the "[DONE]" marker; every line before it is a JSON chunk, and
        // their delta contents concatenate to the full reply.
        assertEquals("[DONE]", lines.get(lines.size() - 1));
        String text = lines.subList(0, lines.size() - 1).stream()
            .map(line -> JsonUtils.deserialize(line).path("choices").get(0).path("delta").path("content").asText())
            .collect(Collectors.joining());
        assertEquals("[qwen-plus] Cheaper one?", text);
        // A body built with a null model makes the streaming send throw instead of returning a
        // connection.
        String noModel = QwenVLChatCallerUtils.constructBody(null, "s", null, "hi", true);
        assertThrows(RuntimeException.class, () -> QwenVLChatCallerUtils.sendPostRequestStream(noModel));
    }
}
