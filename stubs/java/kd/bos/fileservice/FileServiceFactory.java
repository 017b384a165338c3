// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.fileservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The attachment file service: files kept under one folder, the system property kd.stubs.files or
 * kd-stubs-files in the system's temp folder. A file's URL is URL_PREFIX and the path it was stored at.
 */
public class FileServiceFactory {
    public static final String URL_PREFIX = "/attachment/";

    public static FileService getAttachmentFileService() {
        return new FileService() {
            @Override
            public String upload(FileItem item) {
                Path target = stored(item.getPath());
                try (InputStream in = item.getInputStream()) {
                    Files.createDirectories(target.getParent());
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return URL_PREFIX + item.getPath();
            }

            @Override
            public void download(String url, OutputStream out, String userAgent) {
                try {
                    Files.copy(stored(url), out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }

    /** Where the file of that URL or stored path lies; a path may not leave the folder. */
    public static Path stored(String urlOrPath) {
        Path root = Paths.get(System.getProperty("kd.stubs.files", Paths.get(System.getProperty("java.io.tmpdir"), "kd-stubs-files").toString()))
            .toAbsolutePath().normalize();
        String path = urlOrPath.startsWith(URL_PREFIX) ? urlOrPath.substring(URL_PREFIX.length()) : urlOrPath;
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root)) {
            throw new IllegalArgumentException("not a stored file: " + urlOrPath);
        }
        return file;
    }
}
