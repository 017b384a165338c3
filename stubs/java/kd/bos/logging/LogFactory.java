// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.logging;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        return new Log(type.getName());
    }
}
