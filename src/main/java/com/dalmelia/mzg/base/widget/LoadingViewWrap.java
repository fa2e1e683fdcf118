/*
 * Shows either wrapped content or a clickable status label, driven by a LoadTask. init runs once
 * the children exist: it moves them into contentContainer and adds a status container above it. It
 * also creates mainHandler, which excuteSafe and checkStatusSafe need. excuteSafe posts a step
 * that sets the status to loading, shows the label and passes this view to the task's load. A task
 * would then call setLoadedStatus and completeLoading, which posts checkStatus to apply the
 * result. Tapping the label while not loading starts the load again, so error states can be
 * retried.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingViewWrap extends FrameLayout implements View.OnClickListener{
    /**
     * Stays null until the first setLoadedStatus call; checkStatus reads its tips.
     */
    private LoadedStatus currentStatus;
    private TextView statusTipsLabel;
    private FrameLayout contentContainer;
    private FrameLayout statusContainer;
    private Handler mainHandler;
    private LoadTask loadTask;
    /**
     * Set to true by checkStatus for loading and cleared for any other handled status; onClick
     * ignores taps while it is true.
     */
    private boolean isLoading = false;

    public void init(){
        // The handler is bound to the looper of the thread that calls init.
        mainHandler = new Handler();

        int count = getChildCount();

        contentContainer = new FrameLayout(getContext());

        for (int i=0; i< count; i++) {

            // Index 0 each time, because removing a child shifts the rest down.
            View view = getChildAt(0);
            removeView(view);

            contentContainer.addView(view);
        }

        //内容区域
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        super.addView(contentContainer, layoutParams);

        //提示状态
        statusTipsLabel = new TextView(getContext());
        statusTipsLabel.setOnClickListener(this);
        statusTipsLabel.setGravity(Gravity.CENTER);
        statusTipsLabel.setClickable(true);

        statusContainer = new FrameLayout(getContext());
        statusContainer.addView(statusTipsLabel);

        super.addView(statusContainer, layoutParams);
    }

    @Override
    public void addView(View child) {
        contentContainer.addView(child);
    }

    public LoadingViewWrap(Context context) {
        super(context);
    }

    public LoadingViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingViewWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void load(LoadTask loadTask){
        this.loadTask = loadTask;
    }

    /**
     * Used by excuteSafe when no task is set; it does nothing, so the status stays at loading.
     */
    public void load(LoadingViewWrap loadingViewWrap){

    }

    public void excuteSafe(){
        mainHandler.post(new Runnable() {
            // Posting keeps the view changes on the handler's thread, whichever thread calls
            // excuteSafe.
            @Override
            public void run() {
                setLoadedStatus(LoadedStatus.loading);
                checkStatus();
                if(loadTask != null){
                    loadTask.load(LoadingViewWrap.this);
                }else{
                    load(LoadingViewWrap.this);
                }
            }
        });
    }

    public void setLoadedStatus(LoadedStatus status){
        // Setting the same status again is a no-op. No view changes here; checkStatus or
        // completeLoading applies them.
        if(currentStatus == status) return;
        this.currentStatus = status;
    }

    /**
     * Safe to call from any thread, because the check is posted to mainHandler.
     */
    public void completeLoading(){
        checkStatusSafe();
    }

    public void checkStatusSafe(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                checkStatus();
            }
        });
    }


    /**
     * Runs on the view's thread after a status has been set; with currentStatus still null,
     * reading tips would fail.
     */
    public void checkStatus(){
        statusTipsLabel.setText(currentStatus.tips);
        switch (currentStatus){
            case loading:
                isLoading = true;
                statusContainer.setVisibility(VISIBLE);
                contentContainer.setVisibility(GONE);
                break;
            case succ:
                isLoading = false;
                contentContainer.setVisibility(VISIBLE);
                statusContainer.setVisibility(GONE);
                break;
            case empty:
            case failed:
            // All three outcomes keep the label visible so a tap can retry.
            case netError:
                isLoading = false;
                statusContainer.setVisibility(VISIBLE);
                contentContainer.setVisibility(GONE);
                break;
            default:
                break;
        }
    }



    @Override
    public void onClick(View v) {
        if(!isLoading){
            excuteSafe();
        }
    }


    public interface LoadTask{
        void load(LoadingViewWrap loadingViewWrap);
    }

    public enum LoadedStatus{
        /**
         * succ has an empty tip because the label is hidden in that state.
         */
        succ(""),
        failed("失败"),
        netError("网络异常"),
        empty("没有数据"),
        loading("加载中");

        public String tips;

        LoadedStatus(String tips){
            this.tips = tips;
        }
    }
}
