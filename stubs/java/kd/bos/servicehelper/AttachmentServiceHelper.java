// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.fileservice.FileServiceFactory;

/** Attachments bound to bills, kept by form and bill id where they can be read back. */
public class AttachmentServiceHelper {
    private static final Map<String, List<AttDto>> BOUND = new ConcurrentHashMap<>();

    public static int getFileSizeByPath(String path) {
        try {
            return (int) Files.size(FileServiceFactory.stored(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Map<String, Object> genBindingParam(String formNumber, String billPkId, List<AttDto> attDtos) {
        Map<String, Object> param = new HashMap<>();
        param.put("formNumber", formNumber);
        param.put("billPkId", billPkId);
        param.put("attachments", new ArrayList<>(attDtos));
        return param;
    }

    @SuppressWarnings("unchecked")
    public static void bindingAttachment(Map<String, Object> param) {
        BOUND.computeIfAbsent(param.get("formNumber") + "/" + param.get("billPkId"), key -> new ArrayList<>())
            .addAll((List<AttDto>) param.get("attachments"));
    }

    public static List<AttDto> getAttachments(String formNumber, String billPkId) {
        return BOUND.getOrDefault(formNumber + "/" + billPkId, new ArrayList<>());
    }
}
