// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.fileservice;

import java.io.InputStream;

/** A file to upload: the path to store it at, and its bytes. */
public class FileItem {
    private final String path;
    private final InputStream in;

    public FileItem(String name, String path, InputStream in) {
        this.path = path;
        this.in = in;
    }

    public String getPath() {
        return path;
    }

    public InputStream getInputStream() {
        return in;
    }
}
