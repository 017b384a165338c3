// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.session;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** CSRF tokens: a random one made the first time a session asks, the same one after. */
public class SessionManager {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getCSRFTokenValue(String globalSessionId) {
        return TOKENS.computeIfAbsent(globalSessionId, id -> {
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) {
                token.append(String.format("%02x", b));
            }
            return token.toString();
        });
    }
}
