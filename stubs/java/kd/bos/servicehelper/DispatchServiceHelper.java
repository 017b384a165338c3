// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.stubs.gai.GaiPromptService;
import kd.bos.stubs.gai.GaiService;
import kd.bos.stubs.quote.QuoteService;

/** Hands a call to the stand-in service of that cloud, app and name, by method name and argument count. */
public class DispatchServiceHelper {
    /**
     * Only these three services can be reached in this stub, unlike the host, whose dispatch
     * reaches services registered on the platform by cloud, app and name.
     */
    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put("ai/gai/GaiPromptService", new GaiPromptService());
        SERVICES.put("ai/gai/GaiService", new GaiService());
        SERVICES.put("scmc/plat/QuoteService", new QuoteService());
    }

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        String name = cloudId + "/" + appId + "/" + serviceName;
        Object service = SERVICES.get(name);
        if (service == null) {
            throw new KDException(new ErrorCode("service.notfound", "no service %s"), name);
        }
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                try {
                    return method.invoke(service, params);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new KDException(new ErrorCode("method.notfound", "no method %s of service %s"), methodName, name);
    }
}
