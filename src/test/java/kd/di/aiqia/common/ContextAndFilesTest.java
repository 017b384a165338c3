/*
 * Covers the HTTP helpers against a loopback echo server, the signed-in user's time zone,
 * attachment upload and binding, image data URLs and CSRF token appending. Tests that depend on
 * the current user call RequestContext.signIn first. signOut runs after every test so no signed-in
 * user carries over into the next one.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.AttDto;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.session.SessionManager;
import kd.di.aiqia.common.entity.json.JsonObject;
import kd.di.aiqia.common.utils.CSRFUtils;
import kd.di.aiqia.common.utils.DateUtil;
import kd.di.aiqia.common.utils.RequestUtils;
import kd.di.aiqia.common.utils.UploadUtil;

/** J9 HTTP helpers, J11 the user's time zone, J16 attachments, J17 CSRF, on the signed-in context. */
class ContextAndFilesTest {

    @AfterEach
    void signOut() {
        RequestContext.signOut();
    }

    /** Answers "METHOD path | header X-Probe | body" for every request. */
    private static HttpServer echoServer() throws Exception {
        // Binds to loopback on port 0 so the OS assigns a free port; a backlog of 0 means the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read fully before the response is sent. The echo lets assertions
                // check the method, the URI with its query, the X-Probe header (printed as "null"
                // when absent) and the request body.
                body = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " | " + exchange.getRequestHeaders().getFirst("X-Probe")
                    + " | " + new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    void requestUtilsReturnsTheServerReplyAndWrapsFailures() throws Exception {
        HttpServer server = echoServer();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // A GET sends no body, so the echo ends with an empty segment after the last " | ".
            assertEquals("GET /items?q=1 | p1 | ", RequestUtils.get(base + "/items?q=1", Collections.singletonMap("X-Probe", "p1")));
            // postByJson adds no X-Probe header, hence "null" in the middle segment.
            assertEquals("POST /quote | null | {\"qty\":2}", RequestUtils.postByJson(base + "/quote", "{\"qty\":2}"));
            // LinkedHashMap keeps insertion order, so the encoded form reads name then qty, and
            // the space in "LED lamp" becomes '+'.
            Map<String, String> form = new LinkedHashMap<>();
            form.put("name", "LED lamp");
            form.put("qty", "2");
            assertEquals("POST /form | tok | name=LED+lamp&qty=2", RequestUtils.postByForm(base + "/form", Collections.singletonMap("X-Probe", "tok"), form));
            assertEquals("Bearer abc", RequestUtils.getBearerTokenHeaders("abc").get("Authorization"));
        } finally {
            server.stop(0);
        }
        int closedPort;
        // Binding port 0 and closing the socket straight away leaves a port with nothing
        // listening, so the next connect is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        KDException refused = assertThrows(KDException.class, () -> RequestUtils.getByJson("http://127.0.0.1:" + closedPort + "/"));
        // The refused connection surfaces as KDException with error code "90006", not as a raw
        // IOException.
        assertEquals("90006", refused.getErrorCode().getCode());
        // A host containing a space is rejected with KDException as well.
        assertThrows(KDException.class, () -> RequestUtils.get("http://bad host/"));
    }

    @Test
    void userDatesFollowTheStoredOffset() {
        // User 1002 has a stored offset of -5 hours, and user 1001 has +8.
        RequestContext.signIn(1002L);
        assertEquals(-5, DateUtil.getUserTimezone());
        LocalDateTime expected = LocalDateTime.ofInstant(Instant.now(), ZoneOffset.ofHours(-5));
        // Two calls to "now" differ slightly, so the check allows 5 seconds.
        assertTrue(Math.abs(ChronoUnit.SECONDS.between(expected, DateUtil.getUserLocalDateTime())) < 5);
        assertEquals(expected.toLocalDate(), DateUtil.currentUserLocalDate());
        // getUserDate stays within 5000 ms of the system clock. A wall-clock shift of -5 hours
        // would miss that window, so the returned Date is the current instant itself.
        assertTrue(Math.abs(DateUtil.getUserDate().getTime() - System.currentTimeMillis()) < 5000);
        RequestContext.signIn(1001L);
        assertEquals(8, DateUtil.getUserTimezone());
    }

    @Test
    void uploadsReadsBackAndBindsAttachments() {
        RequestContext.signIn(1001L);
        byte[] bytes = "quote sheet".getBytes(StandardCharsets.UTF_8);
        // The path begins with the signed-in user's tenant and account segments and ends with the
        // file name; reading it back yields the same bytes as Base64.
        String path = UploadUtil.upload("quote.xlsx", new ByteArrayInputStream(bytes));
        assertTrue(path.startsWith("tenant-a/acct-1/") && path.endsWith("/quote.xlsx"), path);
        assertEquals(Base64.getEncoder().encodeToString(bytes), UploadUtil.getFileBase64StrBuUrl(path));

        // With a null size the attachment takes the real length, 11 bytes for "quote sheet"; 99L
        // overrides it; an empty path binds nothing, which leaves 2 attachments.
        UploadUtil.bindAttachment("aiqa_prequote", "9001", path, "attachmentpanel", null);
        UploadUtil.bindAttachment("aiqa_prequote", "9001", path, "attachmentpanel", 99L);
        UploadUtil.bindAttachment("aiqa_prequote", "9001", "", "attachmentpanel", 1L);
        List<AttDto> bound = AttachmentServiceHelper.getAttachments("aiqa_prequote", "9001");
        assertEquals(2, bound.size());
        assertEquals(bytes.length, bound.get(0).getSize());
        assertEquals(99L, bound.get(1).getSize());
        assertEquals(path, bound.get(0).getPath());

        // Once signed out, upload returns "" instead of a path; the call with an empty name also
        // runs signed out and returns "".
        RequestContext.signOut();
        assertEquals("", UploadUtil.upload("quote.xlsx", new ByteArrayInputStream(bytes)));
        assertEquals("", UploadUtil.upload("", new ByteArrayInputStream(bytes)));
    }

    @Test
    void imageBytesFromADataUrlAndStreamCopies() throws Exception {
        JsonObject file = new JsonObject();
        // getImaFile decodes the Base64 after the data-URL prefix into a stream and returns null
        // when "src" is absent.
        file.put("src", "data:image/png;base64," + Base64.getEncoder().encodeToString(new byte[] {7, 8, 9}));
        assertArrayEquals(new byte[] {7, 8, 9}, UploadUtil.getImaFile(file).readAllBytes());
        assertNull(UploadUtil.getImaFile(new JsonObject()));
        // parse turns what was written to the output stream into an input stream, so its first
        // read returns 5.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(5);
        assertEquals(5, UploadUtil.parse(out).read());
    }

    @Test
    void appendsTheSessionCsrfToken() {
        RequestContext context = RequestContext.signIn(1001L);
        String token = SessionManager.getCSRFTokenValue(context.getGlobalSessionId());
        // The session token is 32 characters. It is appended as kd_cs_ticket, after '?' when the
        // URL has no query and after '&' when it does. A null URL passes through as null, and a
        // space in the path throws IllegalArgumentException.
        assertEquals(32, token.length());
        assertEquals("/ierp/quote.html?kd_cs_ticket=" + token, CSRFUtils.appendCsrfToken("/ierp/quote.html"));
        assertEquals("/ierp/quote.html?id=5&kd_cs_ticket=" + token, CSRFUtils.appendCsrfToken("/ierp/quote.html?id=5"));
        assertNull(CSRFUtils.appendCsrfToken(null));
        assertThrows(IllegalArgumentException.class, () -> CSRFUtils.appendCsrfToken("/a b"));
    }
}
