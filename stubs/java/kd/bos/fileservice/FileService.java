// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.fileservice;

import java.io.OutputStream;

public interface FileService {
    String upload(FileItem item);

    void download(String url, OutputStream out, String userAgent);
}
