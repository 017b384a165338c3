// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.stubs.llm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A chat-completions endpoint on loopback, standing in for the vision/chat model service. The model is
 * not rebuilt: the reply is made from the request (the model name, the last user text, the size of a
 * decoded image). POST PATH checks the Bearer header (401) and needs "model" and "messages" (400);
 * with "stream": true the reply comes as server-sent "data:" chunks ending with "data: [DONE]".
 * Run on its own: main [port], then point the library at it with
 * -Dkd.di.aiqia.qwen.url=http://127.0.0.1:PORT/compatible-mode/v1/chat/completions.
 */
public class ChatCompletionsServer {
    public static final String PATH = "/compatible-mode/v1/chat/completions";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, ChatCompletionsServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("chat completions at http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("only POST is served"));
            return;
        }
        // Any non-empty Bearer token is accepted here, whereas the real service also rejects a key
        // it does not recognise with 401.
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.substring(7).trim().isEmpty()) {
            send(exchange, 401, error("a Bearer token is required"));
            return;
        }
        JsonNode request;
        try {
            request = MAPPER.readTree(exchange.getRequestBody());
        } catch (IOException e) {
            send(exchange, 400, error("the body is not JSON"));
            return;
        }
        if (request == null || !request.path("model").isTextual() || !request.path("messages").isArray()
            || request.path("messages").isEmpty()) {
            send(exchange, 400, error("model and messages are required"));
            return;
        }
        String content = reply(request);
        if (request.path("stream").asBoolean(false)) {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (String piece : content.split("(?<= )")) {
                    ObjectNode chunk = MAPPER.createObjectNode();
                    chunk.putArray("choices").addObject().putObject("delta").put("role", "assistant").put("content", piece);
                    out.write(("data: " + chunk + "\n\n").getBytes(StandardCharsets.UTF_8));
                }
                out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        // This reply holds only the model and one choice's message, without the id, finish_reason
        // and usage that a real chat-completions response carries; the stream chunks above
        // likewise end with no finish_reason.
        ObjectNode response = MAPPER.createObjectNode().put("model", request.path("model").asText());
        response.putArray("choices").addObject().putObject("message").put("role", "assistant").put("content", content);
        send(exchange, 200, response);
    }

    /** "[model] text" of the last user message, with the decoded size of each image it holds. */
    private static String reply(JsonNode request) {
        StringBuilder text = new StringBuilder();
        int images = 0;
        long imageBytes = 0;
        for (JsonNode message : request.path("messages")) {
            if (!"user".equals(message.path("role").asText())) {
                continue;
            }
            text.setLength(0);
            images = 0;
            imageBytes = 0;
            JsonNode content = message.path("content");
            for (JsonNode part : content.isArray() ? content : MAPPER.createArrayNode().add(content)) {
                if (part.isTextual()) {
                    text.append(part.asText());
                } else if ("text".equals(part.path("type").asText())) {
                    text.append(part.path("text").asText());
                } else if ("image_url".equals(part.path("type").asText())) {
                    String url = part.path("image_url").path("url").asText();
                    images++;
                    // Every image url is decoded as a base64 data URL, from the text after its
                    // first comma; the real service also accepts an http(s) link to the image.
                    imageBytes += Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1)).length;
                }
            }
        }
        String reply = "[" + request.path("model").asText() + "] " + text;
        return images == 0 ? reply : reply + " (" + images + " image, " + imageBytes + " bytes)";
    }

    private static ObjectNode error(String message) {
        ObjectNode error = MAPPER.createObjectNode();
        error.putObject("error").put("message", message).put("type", "invalid_request_error");
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
