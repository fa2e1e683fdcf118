/*
 * Builds a dialog in code that the user cannot cancel, with a line of text above a horizontal bar.
 * setProgressTwoFloat turns progress on the 0-to-max scale into a whole percent that both the bar
 * and the text show. setMax only affects later progress calls, so it must come before them; the
 * constructor shows 0% with the default max.
 */
package com.dalmelia.mzg.core.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;

/**
 * A modal dialog with a bar and the percentage of an upload. Progress is given on a scale of 0 to
 * max, e.g. max 1 for a fraction, or max n for n files where 2.5 means half of the third.
 */
public class UploadProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Until setMax is called, progress is read directly as a percentage.
     */
    private int max = 100;

    public UploadProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor a touch outside closes the dialog, so whoever shows it must
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = ContextUtils.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        tvProgress = new TextView(context);
        tvProgress.setTextColor(Color.parseColor("#333333"));
        tvProgress.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar's own scale stays fixed at 100; the max field only rescales the input.
        progressBar.setMax(100);
        layout.addView(tvProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(progressBar, new LinearLayout.LayoutParams(ContextUtils.dip2px(220), ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setProgressTwoFloat(0);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgressTwoFloat(float progress) {
        // With max 3 and progress 2.5, 2.5 * 100 / 3 = 83.33, which rounds to 83; a max of 0 or
        // less always shows 0.
        int percent = max <= 0 ? 0 : Math.round(progress * 100 / max);
        // Input below 0 or above max is clamped to the range 0 to 100.
        percent = Math.max(0, Math.min(100, percent));
        progressBar.setProgress(percent);
        tvProgress.setText("上传中 " + percent + "%");
    }
}
