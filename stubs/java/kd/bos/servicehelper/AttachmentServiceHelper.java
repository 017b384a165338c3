// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.servicehelper;

import java.util.List;
import java.util.Map;

public class AttachmentServiceHelper {
    public static int getFileSizeByPath(String path) {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }

    public static Map<String, Object> genBindingParam(String formNumber, String billPkId, List<AttDto> attDtos) {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }

    public static void bindingAttachment(Map<String, Object> param) {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }
}
