/*
 * Moves attachment files between callers and the platform file service: it uploads a stream to a
 * tenant- and account-scoped path, binds an uploaded path to a form record, turns base64 image
 * data into a stream and downloads a file as base64 text. Upload and bind catch every exception,
 * log it and return "" or nothing, so callers see a failure only as an empty result. The class
 * holds no state besides its logger and cannot be instantiated.
 */
package kd.di.aiqia.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.fileservice.extension.FileServiceExtFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.AttDto;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.util.FileNameUtils;
import kd.di.aiqia.common.entity.json.JsonObject;

public class UploadUtil {

    private static final Log logger = LogFactory.getLog(UploadUtil.class);

    /**
     * 隐藏工具类的构造方法
     */
    private UploadUtil() {
    }

    /**
     * 上传文件
     */
    public static String upload(String fileName, InputStream inputStream) {
        // A missing name or stream returns "" without touching the file service, the same value
        // returned on every failure below.
        if (StringUtils.isEmpty(fileName) || inputStream == null) {
            return "";
        }

        try {
            RequestContext requestContext = RequestContext.get();
            // The tenant and account IDs come from the current request context, so without one no
            // storage path can be built.
            if (requestContext == null) {
                logger.info("获取不到context信息");
                return "";
            }

            // A random 32-character hex UUID goes into the path so that uploads with the same file
            // name do not overwrite each other.
            String uuid = UUID.randomUUID().toString().replace("-", "");
            String pathParam = FileNameUtils.getAttachmentFileName(requestContext.getTenantId(),
                    requestContext.getAccountId(), uuid, fileName);
            FileItem fileItem = new FileItem(fileName, pathParam, inputStream);
            FileService service = FileServiceFactory.getAttachmentFileService();
            String url = service.upload(fileItem);
            // The URL returned by upload is turned into the real storage path through the
            // extension service, and that path is what callers receive.
            return FileServiceExtFactory.getAttachFileServiceExt().getRealPath(url);

        } catch (Exception e) {
            e.printStackTrace();
            logger.info("上传报告失败：" + e.getMessage());
            return "";
        }

    }

    /**
     * 附件流转换
     *
     * @param out
     * @return
     */
    public static ByteArrayInputStream parse(OutputStream out) {
        // The argument must actually be a ByteArrayOutputStream; its bytes are copied into a new
        // input stream for reading.
        ByteArrayOutputStream output = (ByteArrayOutputStream) out;
        return new ByteArrayInputStream(output.toByteArray());
    }

    /**
     * 附件绑定功能实现
     */
    public static void bindAttachment(String formNumber, String billPkId, String filePath, String attKey, Long fileSize) {
        // An empty path is skipped silently because there is nothing to bind.
        if (org.apache.commons.lang3.StringUtils.isEmpty(filePath)) {
            return;
        }

        List<AttDto> attDtoList = new ArrayList<>(16);
        AttDto attDto = new AttDto();
        attDto.setPath(filePath);

        try {
            attDto.setAttKey(attKey);
            // When the caller gives no size, it is fetched from the attachment service by path and
            // widened to long.
            if (fileSize == null) {
                fileSize = (long) AttachmentServiceHelper.getFileSizeByPath(filePath);
            }

            attDto.setSize(fileSize);
            attDtoList.add(attDto);
            Map<String, Object> bindingParam = AttachmentServiceHelper.genBindingParam(formNumber, billPkId, attDtoList);
            AttachmentServiceHelper.bindingAttachment(bindingParam);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("绑定附件失败：" + e.getMessage());
        }
    }

    /**
     * 获取影像文件
     *
     * @return
     */
    public static InputStream getImaFile(JsonObject fileMessage) {
        InputStream stream = null;
        if (null != fileMessage && !fileMessage.isEmpty()) {
            // 影像获取是base64编码，转IO流需要先解码
            Base64.Decoder decoder = Base64.getDecoder();
            // The src value is expected in data-URL form, so only the text after the first comma
            // is decoded; a null or empty message returns null instead.
            byte[] imageByte = decoder.decode(fileMessage.get("src").toString().split(",")[1]);
            stream = new ByteArrayInputStream(imageByte);
        }
        return stream;
    }

    /**
     * 获取文件base64格式
     *
     * @param fileUrl
     * @return
     */
    public static String getFileBase64StrBuUrl(String fileUrl) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole file is buffered in memory before it is encoded, and an empty download encodes
        // to "".
        FileServiceFactory.getAttachmentFileService().download(fileUrl, out, null);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
