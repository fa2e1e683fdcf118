/*
 * Shrinks an image file into a bitmap and caches the result as a file. Builder collects a size
 * bound, a limit in KB and a quality fraction. handle runs the size step only when both bounds are
 * positive and the quality step only when a KB limit is set or the fraction is below 1, then
 * passes the result to BitmapUtils for rotation. loadToSave returns paths in the cache folder
 * unchanged; otherwise it builds a name from the source folder and the settings, and returns an
 * existing file with that name before it runs handle and saves.
 */
package com.dalmelia.mzg.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dalmelia.mzg.core.utils.BitmapUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageProcessor {
    private static final String TAG = "ImageProcessor";
    /**
     * When true, compressSize logs its start and end times.
     */
    private final static boolean DEBUG = true;

    /**
     * Bounds used by compressSize; the default 0 turns resizing off.
     */
    private int resizeMaxW;
    private int resizeMaxH;

    /**
     * Limit in KB on the JPEG bytes; 0 turns off the shrinking loop in compressQuality.
     */
    private int maxQualitySize;
    /**
     * JPEG quality as a fraction; compressQuality multiplies it by 100, so 0.8 becomes 80.
     */
    private double qualityPercent = 1.0f;

    /**
     * Builder fields are primitives that build copies onto a new ImageProcessor, so changing the
     * builder later does not touch processors already built.
     */
    public static class Builder {
        private int resizeMaxW;
        private int resizeMaxH;
        private int maxQualitySize;
        private double qualityPercent = 1.0f;

        public Builder compressSize(int resizeMaxW, int resizeMaxH) {
            this.resizeMaxW = resizeMaxW;
            this.resizeMaxH = resizeMaxH;
            return this;
        }

        /**
         * An int argument picks this overload, so compressQuality(80) sets an 80 KB limit, not 80%
         * quality; pass a double such as 0.8 for the fraction.
         */
        public Builder compressQuality(int maxSize) {
            this.maxQualitySize = maxSize;
            return this;
        }

        public Builder compressQuality(double qualityPercent) {
            this.qualityPercent = qualityPercent;
            return this;
        }

        public ImageProcessor build() {
            ImageProcessor imageProcessor = new ImageProcessor();
            imageProcessor.resizeMaxH = resizeMaxH;
            imageProcessor.resizeMaxW = resizeMaxW;
            imageProcessor.maxQualitySize = maxQualitySize;
            imageProcessor.qualityPercent = qualityPercent;
            return imageProcessor;
        }
    }

    public Bitmap handle(String originalImgPath) {
        try {

            Bitmap resized = null;
            // If the size step is off, resized stays null, and compressQuality then decodes the
            // full file itself.
            if ((resizeMaxW > 0) && (resizeMaxH > 0)) {
                resized = compressSize(originalImgPath, resizeMaxW, resizeMaxH);
            }
            Bitmap compressResult = resized;
            if (maxQualitySize > 0 || qualityPercent < 1.0f) {
                compressResult = compressQuality(originalImgPath, resized, maxQualitySize, qualityPercent);
            }
            Bitmap rotationBitmap = BitmapUtils.disposeRotationPicture(compressResult, originalImgPath);
            return rotationBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
        public String loadToSave(String originalImgPath) {
        String dir = null;
        // dir keeps the trailing slash, so "/sdcard/DCIM/IMG_1.jpg" gives "/sdcard/DCIM/"; a path
        // without a slash leaves dir null.
        int lastIndexDir = originalImgPath.lastIndexOf("/");
        if (lastIndexDir != -1) {
            dir = originalImgPath.substring(0, lastIndexDir + 1);
        }
        if (BitmapUtils.isCachePath(dir)) {
            return originalImgPath;
        }
        // The name encodes the folder and the settings, so another folder or changed settings give
        // a different file. For example, "/sdcard/DCIM/IMG_1.jpg" at 1080x1920 becomes
        // "/<hex hash of /sdcard/DCIM>_IMG_1_1080X1920.png".
        String savePath = preProcess(originalImgPath);
        savePath = getSavePath(savePath);
        File destSave = new File(savePath);
        // An existing file with the derived name is returned without any decoding, so the same
        // path and settings reuse earlier output even if the source file has changed since.
        if (destSave.exists()) {
            return savePath;
        }
        Bitmap bitmap = handle(originalImgPath);
        // The caller gets the path that saveBitmap2file returns, not necessarily the one built
        // above.
        savePath = BitmapUtils.saveBitmap2file(bitmap, savePath);
        return savePath;
    }


    /**
     * Protected, so a subclass can redirect where the derived name is stored.
     */
    protected String getSavePath(String imagePath) {
        return BitmapUtils.getSavePath(imagePath);
    }

    protected String preProcess(String originalImgPath) {
        String savePath = originalImgPath;
        int lastIndexSlash = originalImgPath.lastIndexOf("/");
        // The folder's hash goes before the file name, and the name still starts with "/".
        if (lastIndexSlash != -1) {
            savePath = "/" + Integer.toHexString(savePath.substring(0, lastIndexSlash).hashCode()) + "_" + savePath.substring(lastIndexSlash + 1);
        }
        // The extension is cut after the folder is hashed, so only a dot in the file name counts;
        // a name with no dot is kept whole.
        int lastIndexDot = savePath.lastIndexOf(".");
        if (lastIndexDot != -1) {
            savePath = savePath.substring(0, lastIndexDot);
        }
        if ((resizeMaxW > 0) && (resizeMaxH > 0)) {
            savePath += "_" + resizeMaxW + "X" + resizeMaxH;
        }
        if (maxQualitySize > 0) {
            savePath += "_" + maxQualitySize;
        }
        // qualityPercent is a double, so 0.8 appends "_0.8", and the name then has a second dot
        // before ".png".
        if (qualityPercent < 1.0f) {
            savePath += "_" + qualityPercent;
        }
        // The extension is ".png" whatever the source type.
        return savePath + ".png";
    }


    /**
     * 图片压缩--质量
     *
     * @param bitmap 需要压缩的图片
     * @param imagePath 目标图片
     * @param maxSizeKB 最大支持文件大小
     * @param qualityPercent 压缩质量
     * @return 压缩后的图片
     * @throws FileNotFoundException
     */
    public Bitmap compressQuality(String imagePath, Bitmap bitmap, int maxSizeKB, double qualityPercent) throws FileNotFoundException {
        // Without a resized bitmap the full file is decoded here, and the stream is closed in
        // finally even if decoding throws.
        if (null == bitmap) {
            InputStream in = new FileInputStream(imagePath);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, null);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int options = (int) (qualityPercent * 100d);
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
        // 压缩到不超过 maxSizeKB
        if (maxSizeKB > 0) {
            // Each pass clears the buffer, encodes at the current quality and then lowers it by
            // 10. Starting at 100, the encodes run 100, 100, 90, 80 and so on, with the last try
            // at 0. Because of integer division, a 200 KB limit accepts up to 205823 bytes.
            while (options >= 0 && bos.toByteArray().length / 1024 > maxSizeKB) {
                bos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
                options -= 10;
            }
        }

        // Decoding the JPEG bytes again means the result carries the quality loss, but its size in
        // memory depends on the pixel count, not on maxSizeKB.
        ByteArrayInputStream fis = new ByteArrayInputStream(bos.toByteArray());
        return BitmapFactory.decodeStream(fis, null, null);
    }


    /**
     * 图片压缩--大小
     *
     * @param imagePath 图片路径
     * @return 压缩后的图片
     */
    public Bitmap compressSize(String imagePath, float reqWidth, float reqHeigth) throws IOException {
        if (DEBUG) Log.i(TAG, "compressSize start " + System.currentTimeMillis());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设为true,即只读边不读内容
        newOpts.inJustDecodeBounds = true;

        InputStream originalFisFirst = new FileInputStream(imagePath);
        // This first decode only fills outWidth and outHeight for the scale choice below; the
        // second decode replaces bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(originalFisFirst, null, newOpts);

        originalFisFirst.close();

        newOpts.inJustDecodeBounds = false;
        int originalImageWidth = newOpts.outWidth;
        int originalImageHeight = newOpts.outHeight;

        int size = 0;
        // The requested box is turned to match the image, and the larger of the two ceilings wins.
        // For a 4000x3000 photo with 1080x1920, ceil(4000/1920)=3 and ceil(3000/1080)=3, so size
        // is 3; it is raised to 4 below, which gives about 1000x750.
        if (reqWidth > reqHeigth) {
            if (originalImageWidth > originalImageHeight) {
                size = (int) Math.ceil(originalImageWidth / reqWidth);
                double b = Math.ceil(originalImageHeight / reqHeigth);
                if (size < b) {
                    size = (int) b;
                }
            } else {
                size = (int) Math.ceil(originalImageHeight / reqWidth);
                double b = Math.ceil(originalImageWidth / reqHeigth);
                if (size < b) {
                    size = (int) b;
                }
            }
        } else {
            if (originalImageWidth > originalImageHeight) {
                size = (int) Math.ceil(originalImageWidth / reqHeigth);
                double b = Math.ceil(originalImageHeight / reqWidth);
                if (size < b) {
                    size = (int) b;
                }
            } else {
                size = (int) Math.ceil(originalImageHeight / reqHeigth);
                double b = Math.ceil(originalImageWidth / reqWidth);
                if (size < b) {
                    size = (int) b;
                }
            }
        }
        // The decoder rounds inSampleSize down to a power of two, so any other size is raised to
        // the next power of two, as 3 to 4 and 6 or 7 to 8. A size of 0 or less, as when the
        // bounds decode reports -1, becomes 1.
        int finalSize;
        if (size > 0) {
            finalSize = Integer.highestOneBit(size);
            if (finalSize < size) {
                finalSize <<= 1;
            }
        } else {
            finalSize = 1;
        }
        newOpts.inSampleSize = finalSize;

        // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel, so transparency
        // is lost.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;

        InputStream fis = new FileInputStream(imagePath);
        // A new stream reads the file again from the start, this time with the sample size
        // applied.
        bitmap = BitmapFactory.decodeStream(fis, null, newOpts);

        fis.close();
        if (DEBUG) Log.i(TAG, "compressSize end " + System.currentTimeMillis());
        return bitmap;
    }

}
