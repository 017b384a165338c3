// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.fileservice.extension;

import kd.bos.fileservice.FileServiceFactory;

public class FileServiceExtFactory {
    /** Gives the path a file is stored at from its URL. */
    public static FileServiceExt getAttachFileServiceExt() {
        return url -> url.startsWith(FileServiceFactory.URL_PREFIX) ? url.substring(FileServiceFactory.URL_PREFIX.length()) : url;
    }
}
