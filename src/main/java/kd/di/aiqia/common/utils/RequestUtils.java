/*
 * Wraps Apache HttpClient for one-shot GET requests and for POST requests carrying a string body
 * of a given content type (JSON through postByJson) or a URL-encoded form, each returning the
 * response body as a string. Every public request method creates a new client, builds the request
 * and hands it to execute, which applies headers and timeouts and reads the entity.
 * Try-with-resources then closes the client. The convenience overloads use 6000 ms connect and
 * 60000 ms socket timeouts. The HTTP status is never checked, so error pages come back as ordinary
 * strings. Any exception is logged and rethrown as a KDException with code 90006 and a localized
 * message.
 */
package kd.di.aiqia.common.utils;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * httpclient utils
 *
 */

public class RequestUtils {

    private static final Log logger = LogFactory.getLog(RequestUtils.class);

    /**
     * Throws so the class cannot be created even through reflection; all members are static.
     */
    private RequestUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static String getByJson(String url) {
        HashMap<String, String> headers = new HashMap<>();
        // The Content-Type header is sent on a GET, which carries no body.
        headers.put("Content-Type", "application/json");
       return RequestUtils.get(url, headers, 6000, 60000);
    }

    public static String get(String url) {
        return get(url, null, 6000, 60000);
    }

    public static String get(String url, Map<String, String> headers) {
        return get(url, headers, 6000, 60000);
    }

    public static String get(String url, Map<String, String> headers, int connectionTimeout, int readTimeout) {
        try {
                try (CloseableHttpClient client = createHttpClient()) {
                    HttpGet request = new HttpGet();
                    // A malformed URL, for example one with an unescaped space, throws
                    // URISyntaxException here, and the catch below turns it into a KDException.
                    request.setURI(new URI(url));
                    return execute(client, request, headers, connectionTimeout, readTimeout);
                }
        } catch (Exception e) {
            logger.error("postData error", e);
            // The original exception is kept as the cause and also passed as a message argument,
            // so callers see a single exception type whatever failed.
            throw new KDException(e, new ErrorCode("90006", ResManager.loadKDString("网络请求出现异常，请稍后重试。", "RequestUtils_0", "bos-ext-mob-common", new Object[0])), new Object[]{e});
        }
    }

    public static String postByJson(String url, String data) {
        return post(url, null, data, ContentType.APPLICATION_JSON, 6000, 60000);
    }

    public static String postByJson(String url, Map<String, String> headers, String data) {
        return post(url, headers, data, ContentType.APPLICATION_JSON, 6000, 60000);
    }

    public static String postByJson(String url, Map<String, String> headers, String data, int connectionTimeout, int readTimeout) {
        return post(url, headers, data, ContentType.APPLICATION_JSON, connectionTimeout, readTimeout);
    }

    /**
     * form 方式请求地址
     */
    public static String postByForm(String url, Map<String, String> headers, Map<String, String> data) {
        return postByForm(url, headers, data, 6000, 60000);
    }

    public static String postByForm(String url, Map<String, String> headers, Map<String, String> body, int connectionTimeout, int readTimeout) {
        try {
                try (CloseableHttpClient client = createHttpClient()) {
                    HttpPost request = new HttpPost(url);
                    // A null or empty map sends a POST with no entity at all.
                    if (body != null && body.size() != 0) {
                        List<NameValuePair> params = new ArrayList<>(body.size());
                        Iterator<Map.Entry<String, String>> it = body.entrySet().iterator();

                        while (it.hasNext()) {
                            Map.Entry<String, String> entry = it.next();
                            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                        }

                        // Encodes pairs as UTF-8 form data, for example key "q" with value "a b"
                        // becomes "q=a+b".
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                        request.setEntity(entity);
                    }
                    return execute(client, request, headers, connectionTimeout, readTimeout);
                }
            } catch (Exception e) {
            logger.error("postData error", e);
            throw new KDException(e, new ErrorCode("90006", ResManager.loadKDString("网络请求出现异常，请稍后重试。", "RequestUtils_0", "bos-ext-mob-common", new Object[0])), new Object[]{e});
        }
    }

    public static String post(String url, Map<String, String> headers, String data, ContentType contentType, int connectionTimeout, int readTimeout) {
        try {
                try (CloseableHttpClient client = createHttpClient()) {
                    HttpPost request = new HttpPost(url);
                    // The entity carries the content type; a Content-Type entry in headers, set
                    // later by execute, takes the place of it.
                    request.setEntity(new StringEntity(data, contentType));
                    return RequestUtils.execute(client, request, headers, connectionTimeout, readTimeout);
                }
        } catch (Exception e) {
            logger.error("postData error", e);
            throw new KDException(e, new ErrorCode("90006", ResManager.loadKDString("网络请求出现异常，请稍后重试。", "RequestUtils_0", "bos-ext-mob-common", new Object[0])), new Object[]{e});
        }
    }

    /**
     * 授权相关的headers
     */
    public static Map<String, String> getBearerTokenHeaders(String token) {
        Map<String, String> headers = new HashMap<>();
        // A null token is concatenated as text, giving "Bearer null".
        headers.put("Authorization", "Bearer " + token);

        return headers;
    }

    static String execute(CloseableHttpClient client, HttpRequestBase request, Map<String, String> headers, int connectionTimeout, int readTimeout) throws IOException {
        // A null client, request or URI throws IllegalArgumentException; the public callers wrap
        // it into KDException.
        if (client != null && request != null && request.getURI() != null) {
            if (headers != null && headers.size() > 0) {
                Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // setHeader replaces any earlier header of the same name, so each map key
                    // yields one header.
                    request.setHeader(entry.getKey(), entry.getValue());
                }
            }

            // This per-request config takes the place of the client defaults from
            // createHttpClient, so the caller's timeouts apply; the connect value also serves as
            // the timeout for getting a pooled connection.
            request.setConfig(RequestConfig.custom().setConnectTimeout(connectionTimeout).setConnectionRequestTimeout(connectionTimeout).setSocketTimeout(readTimeout).build());

            try (CloseableHttpResponse response = client.execute(request)) {
                HttpEntity resEntity = response.getEntity();
                // Uses the charset the response declares, or ISO-8859-1 when it names none; a
                // response without an entity makes EntityUtils throw IllegalArgumentException.
                return EntityUtils.toString(resEntity);
            }
        } else {
            throw new IllegalArgumentException("argument can not be null");
        }
    }

    static CloseableHttpClient createHttpClient() {
        // These defaults equal the ones the overloads pass, and execute replaces them on each
        // request anyway.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(6000).setConnectionRequestTimeout(6000).setSocketTimeout(60000).build();
        return HttpClients.custom().setDefaultRequestConfig(requestConfig).build();
    }
}
