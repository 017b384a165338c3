/*
 * Appends the current session's CSRF token to a URL as the kd_cs_ticket query parameter. The token
 * is read through SessionManager using the global session id of the current RequestContext.
 */
package kd.di.aiqia.common.utils;

import java.net.URI;
import java.net.URISyntaxException;

import kd.bos.context.RequestContext;
import kd.bos.session.SessionManager;

public class CSRFUtils {
    public static String appendCsrfToken(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        String csrfToken = SessionManager.getCSRFTokenValue(RequestContext.get().getGlobalSessionId());
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            StringBuilder newUrl = new StringBuilder(url);

            // The separator depends on whether a query already exists: "/a?x=1" becomes
            // "/a?x=1&kd_cs_ticket=T", and "/a" becomes "/a?kd_cs_ticket=T".
            if (query != null && !query.isEmpty()) {
                newUrl.append("&kd_cs_ticket=").append(csrfToken);
            } else {
                newUrl.append("?kd_cs_ticket=").append(csrfToken);
            }

            return newUrl.toString();
        } catch (URISyntaxException e) {
            // URL格式非法时抛出异常
            throw new IllegalArgumentException("Invalid URL: " + url, e);
        }
    }
}
