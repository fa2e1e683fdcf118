package com.dalmelia.mzg.ws.ui.widget.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A tip in the layout that tells the user an ad was skipped. Hidden until show, then visible for
 * two seconds.
 */
public class SkipAdTipView extends TextView {

    private static final long SHOW_TIME = 2000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public SkipAdTipView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public SkipAdTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void show() {
        show("已为您跳过广告");
    }

    /**
     * A second call while shown replaces the text and starts the two seconds again.
     */
    public void show(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }
}
