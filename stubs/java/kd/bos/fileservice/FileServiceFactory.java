// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.fileservice;

public class FileServiceFactory {
    public static FileService getAttachmentFileService() {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }
}
