/*
 * Wraps an ImageProcessor set to a 1080x1920 size bound, with no quality step because the KB limit
 * stays 0 and the fraction stays 1.0, and passes loadToSave straight through to it.
 */
package com.dalmelia.mzg.core.image;

import android.graphics.Bitmap;

public class CommonUploadProcessor implements IImageProcessor {
    private ImageProcessor processor;

    public CommonUploadProcessor() {
        ImageProcessor.Builder builder = new ImageProcessor.Builder();
        // compressSize matches the image's longer side to 1920 and its shorter side to 1080,
        // whatever the photo's orientation.
        builder.compressSize(1080, 1920);
        processor = builder.build();
    }

    @Override
    public String loadToSave(String originalImgPath) {
        return processor.loadToSave(originalImgPath);
    }

    @Override
    public Bitmap loadToBitmap(String originalImgPath) {
        return null;
    }
}
