/*
 * Streams the response into a ".part" file beside the target and renames it onto the target only
 * once the whole body has been written, so a complete file appears in a single step. The calling
 * thread blocks throughout.
 */
package com.dalmelia.mzg.ws.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking file downloads; call off the main thread.
 */
public class DownLoadUtil {

    /**
     * Ten seconds, used both for connecting and for each read that waits on data.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * Saves the file at url as savePath/fileName, creating the folder when needed. A failed
     * response throws and leaves no file.
     */
    public static void downLoadFromUrl(String url, String fileName, String savePath) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            // getResponseCode sends the request; any status outside 200-299 (e.g. 404) throws
            // before a file or folder is touched.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("download failed: HTTP " + code + " for " + url);
            }
            File dir = new File(savePath);
            if (!dir.exists()) {
                // If the folder still cannot be made, opening the FileOutputStream below throws
                // instead.
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            File part = new File(dir, fileName + ".part");
            // Both streams close when the copy ends or throws, so the part file is closed before
            // it is renamed.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // When the rename fails, the downloaded copy is deleted before throwing.
            if (!part.renameTo(file)) {
                part.delete();
                throw new IOException("cannot save " + file);
            }
        } finally {
            // Runs on success and on every throw, releasing the connection.
            connection.disconnect();
        }
    }
}
