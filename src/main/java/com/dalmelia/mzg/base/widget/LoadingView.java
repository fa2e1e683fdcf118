/*
 * Shows either its wrapped content or a centred status label, switched by status updates from a
 * model through ModelStatusDelegate. init must run once the children exist. It moves every current
 * child into contentContainer, then adds that container and a statusContainer holding the label,
 * both filling the view, with the label visible first. onStatusChange sets the label text from the
 * status and picks which container is visible. A registered OnStatusChangeListener can claim a
 * status, which forces the content to show.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmelia.mzg.core.old.base.model.ModelStatusDelegate;
import com.dalmelia.mzg.core.old.base.model.StatusViewModel;

public class LoadingView extends FrameLayout implements ModelStatusDelegate{
    private boolean isInited;
    private OnStatusChangeListener onStatusChangeListener;
    private TextView statusTipsLabel;
    private FrameLayout contentContainer;
    private FrameLayout statusContainer;
    private Handler mainHandler;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(){
        this.isInited = true;
        mainHandler = new Handler();

        int count = getChildCount();

        contentContainer = new FrameLayout(getContext());

        for (int i=0; i< count; i++) {

            // Index 0 is taken each time because removing a child shifts the rest down, so count
            // iterations move every child in their original order.
            View view = getChildAt(0);
            removeView(view);

            contentContainer.addView(view);
        }

        //内容区域
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // super.addView bypasses the override below, which would otherwise route the container
        // into itself.
        super.addView(contentContainer, layoutParams);

        //提示状态
        statusTipsLabel = new TextView(getContext());
        statusTipsLabel.setGravity(Gravity.CENTER);
        statusTipsLabel.setClickable(true);

        statusContainer = new FrameLayout(getContext());
        statusContainer.addView(statusTipsLabel);
        statusContainer.setVisibility(VISIBLE);

        contentContainer.setVisibility(GONE);
        super.addView(statusContainer, layoutParams);
    }

    @Override
    public void addView(View child) {
        // Only the one-argument overload is redirected, and it needs init to have created
        // contentContainer first.
        contentContainer.addView(child);
    }

    public OnStatusChangeListener getOnStatusChangeListener() {
        return onStatusChangeListener;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    @Override
    public void onStatusChange(StatusViewModel.Status status) {
        // Guards the precondition that init has built the label and both containers.
        if(!isInited){
            throw new NullPointerException("need invite init()");
        }
        statusTipsLabel.setText(status.tips);
        if(getOnStatusChangeListener() != null){
            boolean isDone  = getOnStatusChangeListener().onStatusChange(status);
            // A true result means the listener handled the status: content is shown whatever the
            // status, and the switch below is skipped.
            if(isDone){
                contentContainer.setVisibility(VISIBLE);
                statusContainer.setVisibility(GONE);
                return;
            }
        }
        // loading, empty and failed show the label; succ and netError show the content.
        switch (status){
            case loading:
                statusContainer.setVisibility(VISIBLE);
                contentContainer.setVisibility(GONE);
                break;
            case succ:
                contentContainer.setVisibility(VISIBLE);
                statusContainer.setVisibility(GONE);
                break;
            case empty:
            case failed:
                statusContainer.setVisibility(VISIBLE);
                contentContainer.setVisibility(GONE);
                break;
            case netError:
                contentContainer.setVisibility(VISIBLE);
                statusContainer.setVisibility(GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Return true to mark the status handled and force the content to show.
     */
    public interface OnStatusChangeListener{
        boolean onStatusChange(StatusViewModel.Status status);
    }



}
