// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.util;

public class FileNameUtils {
    public static String getAttachmentFileName(String tenantId, String accountId, String uuid, String fileName) {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }
}
