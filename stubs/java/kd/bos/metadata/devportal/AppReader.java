// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.metadata.devportal;

import java.util.Map;

import kd.bos.stubs.StubData;

/** The app list: the "apps" of stubs/data/param/parameters.json, app number to app id. */
public class AppReader {
    @SuppressWarnings("unchecked")
    public static String getAppIdByNumber(String number) {
        return ((Map<String, String>) StubData.read("param/parameters.json").get("apps")).get(number);
    }
}
