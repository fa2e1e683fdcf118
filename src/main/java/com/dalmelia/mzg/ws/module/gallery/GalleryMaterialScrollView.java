package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Horizontally scrolling row of item cards (materials, seckill offers).
 */
public class GalleryMaterialScrollView extends HorizontalScrollView {

    private LinearLayout container;

    public GalleryMaterialScrollView(Context context) {
        super(context);
        init(context);
    }

    public GalleryMaterialScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the cards with these, in list order, and scrolls back to the start.
     */
    public void setViews(List<View> views) {
        container.removeAllViews();
        for (View view : views) {
            container.addView(view);
        }
        scrollTo(0, 0);
    }
}
