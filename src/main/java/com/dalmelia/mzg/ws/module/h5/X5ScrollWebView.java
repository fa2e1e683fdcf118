package com.dalmelia.mzg.ws.module.h5;

import android.content.Context;
import android.util.AttributeSet;

import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;

/**
 * X5 web view that reports scroll changes, with separate calls when the page top or end is
 * reached (the X5 counterpart of ScrollWebView).
 */
public class X5ScrollWebView extends X5WebView {

    private OnScrollChangeListener2 onScrollChangeListener;

    public X5ScrollWebView(Context context) {
        super(context);
    }

    public X5ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener2 onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) return;
        // The content height is in CSS pixels; the scale turns it into view pixels.
        float contentHeight = getContentHeight() * getScale();
        if (t <= 0) {
            onScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else if (t + getHeight() >= contentHeight) {
            onScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
