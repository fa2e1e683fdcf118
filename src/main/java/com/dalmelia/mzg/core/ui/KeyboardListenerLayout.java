package com.dalmelia.mzg.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of a window with adjustResize input: it shrinks when the soft keyboard opens and
 * grows back when it closes, and reports which of the two happened.
 */
public class KeyboardListenerLayout extends RelativeLayout {

    private OnSizeChangedListener onSizeChangedListener;

    public KeyboardListenerLayout(Context context) {
        super(context);
    }

    public KeyboardListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) and width-only changes are not keyboard changes.
        if (onSizeChangedListener == null || oldh == 0 || h == oldh) return;
        onSizeChangedListener.onKeyboardShowChange(h < oldh);
    }

    public interface OnSizeChangedListener {
        void onKeyboardShowChange(boolean isShowing);
    }
}
