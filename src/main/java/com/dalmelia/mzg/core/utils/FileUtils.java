package com.dalmelia.mzg.core.utils;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's folders; each path returned ends with "/" and exists.
 */
public class FileUtils {

    /**
     * Where the app keeps files it saves for the user (pictures, QR codes): its external files
     * folder, or its internal one when there is no external storage.
     */
    public static String getDir() {
        Context context = ContextUtils.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return ensure(dir);
    }

    /**
     * A sub-folder of getDir(), e.g. "picture".
     */
    public static String getDir(String name) {
        return ensure(new File(getDir(), name));
    }

    /**
     * Where the app keeps files it may recreate (cut and compressed images).
     */
    public static String getCacheDir() {
        Context context = ContextUtils.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensure(dir);
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Whether a file or folder exists at the path.
     */
    public static boolean isFolderExists(String path) {
        return new File(path).exists();
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readAllStringFromInputStream(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            inputStream.close();
        }
    }
}
