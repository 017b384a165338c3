// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.fileservice;

import java.io.InputStream;

public class FileItem {
    public FileItem(String name, String path, InputStream in) {
        throw new UnsupportedOperationException("host stand-in part 7 (files) is not filled yet");
    }
}
