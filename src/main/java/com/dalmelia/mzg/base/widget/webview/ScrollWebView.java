package com.dalmelia.mzg.base.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;

/**
 * WebView that reports scroll changes, with separate calls when the page top or end is reached.
 */
public class ScrollWebView extends WebView {

    private OnScrollChangeListener2 onScrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
