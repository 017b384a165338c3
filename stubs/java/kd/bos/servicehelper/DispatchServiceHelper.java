// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

public class DispatchServiceHelper {
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        throw new UnsupportedOperationException("host stand-in part 4 (services) is not filled yet");
    }
}
