package com.dalmelia.mzg.core.image;

import android.graphics.Bitmap;

/**
 * Prepares a local image (e.g. for upload).
 */
public interface IImageProcessor {

    /**
     * Processes the image and saves it; returns the saved file's path.
     */
    String loadToSave(String originalImgPath);

    /**
     * Processes the image and returns it.
     */
    Bitmap loadToBitmap(String originalImgPath);
}
