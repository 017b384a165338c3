// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.util;

public class FileNameUtils {
    /** The path an attachment is stored at: tenant/account/attachments/uuid/name. */
    public static String getAttachmentFileName(String tenantId, String accountId, String uuid, String fileName) {
        return String.join("/", tenantId, accountId, "attachments", uuid, fileName);
    }
}
