// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.dataentity.resource;

/**
 * Multi-language texts. The stand-in holds no translations, so the default text is the text of
 * every language, formatted with its arguments.
 */
public class ResManager {
    public static String loadKDString(String text, String resourceId, String system, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
