// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.context;

import java.util.Map;
import java.util.UUID;

import kd.bos.stubs.StubData;

/**
 * The signed-in user's context on this thread: user, tenant, account and global session. Users sign
 * in by id, as described in stubs/data/context/users.json; get() is null while nobody is signed in.
 */
public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();
    private final long currUserId;
    private final String tenantId;
    private final String accountId;
    private final String globalSessionId = UUID.randomUUID().toString().replace("-", "");

    private RequestContext(long currUserId, String tenantId, String accountId) {
        this.currUserId = currUserId;
        this.tenantId = tenantId;
        this.accountId = accountId;
    }

    public static RequestContext get() {
        return CURRENT.get();
    }

    /** Signs the user in on this thread, in a new global session. */
    @SuppressWarnings("unchecked")
    public static RequestContext signIn(long userId) {
        Map<String, Object> user = (Map<String, Object>) ((Map<String, Object>) StubData.read("context/users.json").get("users"))
            .get(String.valueOf(userId));
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        RequestContext context = new RequestContext(userId, (String) user.get("tenantId"), (String) user.get("accountId"));
        CURRENT.set(context);
        return context;
    }

    public static void signOut() {
        CURRENT.remove();
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getGlobalSessionId() {
        return globalSessionId;
    }
}
