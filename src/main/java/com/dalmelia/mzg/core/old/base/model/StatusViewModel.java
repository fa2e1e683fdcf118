/*
 * Adds load-status reporting to the progress model: load starts a request tagged with a fixed
 * action and wraps its callbacks so a weakly held status delegate hears loading, success, network
 * error or failure. The wrapper forwards every callback on to this model, and a caller's delegate,
 * if given, is placed in front of the wrapper.
 */
package com.dalmelia.mzg.core.old.base.model;

import com.dalmelia.mzg.core.old.base.http.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class StatusViewModel extends ProgressViewModel{

    public enum Status{
        /**
         * tips holds the text for each state; succ has an empty one.
         */
        succ(""), failed("失败"), netError("网络异常"), empty("没有数据"), loading("加载中");
        public String tips;
        Status(String t){
            this.tips = t;
        }
    }

    protected static final String LOADING_ACTION = "loading";

    private WeakReference<ModelStatusDelegate> statusDelegate;





    public abstract void load();

    public void load(HttpHelper.Method method, String path, HashMap<String, Object> params){
        load(method, path, params, null);
    }


    public void load(HttpHelper.Method method, String path, HashMap<String, Object> params, ModelBaseNetDelegate delegate){

        // Its child is this model, so callbacks reach the model's own ModelNetDelegate handlers
        // after the status update.
        ModelBaseNetDelegate statusDelegate = new ModelBaseNetDelegate(StatusViewModel.this){


            @Override
            public void onStart(RequestModel model) {
                if (model.equalsAction(LOADING_ACTION) && getStatusDelegate() != null){
                    getStatusDelegate().onStatusChange(Status.loading);
                }
                super.onStart(model);
            }

            @Override
            public void onSuccess(RequestModel model) {
                if (model.equalsAction(LOADING_ACTION) && getStatusDelegate() != null){
                    getStatusDelegate().onStatusChange(Status.succ);
                }
                super.onSuccess(model);
            }

            @Override
            public void onFailure(RequestModel model) {
                if (model.equalsAction(LOADING_ACTION) && getStatusDelegate() != null){
                    // A response code of 0 maps to netError and any other code to failed.
                    if (model.getResponseModel().getCode() == 0){
                        getStatusDelegate().onStatusChange(Status.netError);
                    } else {
                        getStatusDelegate().onStatusChange(Status.failed);
                    }

                }
                super.onFailure(model);
            }

            @Override
            public void onFinish(RequestModel model) {

                super.onFinish(model);
            }
        };

        if (delegate == null){
            delegate = statusDelegate;
        } else {
            // setChild replaces any child the caller's delegate already had, giving the chain:
            // caller delegate, then status wrapper, then this model.
            delegate.setChild(statusDelegate);
        }

        // Passing LOADING_ACTION makes equalsAction true in the wrapper, so status changes fire
        // for this request.
        request(LOADING_ACTION, method, path, params, delegate);
    }

    public ModelStatusDelegate getStatusDelegate() {
        return (null == statusDelegate) ? null : statusDelegate.get();
    }

    public void setStatusDelegate(ModelStatusDelegate statusDelegate) {
        this.statusDelegate = new WeakReference<>(statusDelegate);
    }


}
