package com.dalmelia.mzg.core.utils;

import android.content.Context;
import android.provider.MediaStore;

import com.dalmelia.mzg.base.widget.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class NetImageUtils {

    /**
     * Downloads the image in the background into the app's folder, adds it to the gallery and
     * tells the user where it was saved, or that it failed.
     */
    public static void saveImgUrl(final Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = "pic_" + StringUtils.md5(url) + ".jpg";
                File file = new File(FileUtils.getDir() + fileName);
                try {
                    InputStream in = new URL(url).openStream();
                    OutputStream out;
                    try {
                        out = new FileOutputStream(file);
                    } catch (IOException e) {
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), fileName, null);
                    ToastUtils.showToastSafe("保存成功," + file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showToastSafe("保存失败");
                }
            }
        }).start();
    }
}
