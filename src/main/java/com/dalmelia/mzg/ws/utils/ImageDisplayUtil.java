package com.dalmelia.mzg.ws.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads images into views: Fresco views through Fresco, whose urls may be http(s) addresses or
 * Fresco uris such as "res://package/id" and "file://path"; plain ImageViews through Glide.
 */
public class ImageDisplayUtil {

    /**
     * A null url clears the view.
     */
    public static void display(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /**
     * For a plain ImageView (not a Fresco view).
     */
    public static void display(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * Decodes the image at the given size, in pixels, so large pictures are not held at full
     * resolution.
     */
    public static void setControllerToView(SimpleDraweeView view, String url, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * Shows an animated GIF from the app's own drawables and starts it as soon as it is loaded.
     */
    public static void loadGifPicInApp(SimpleDraweeView view, int resId) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(resId))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
