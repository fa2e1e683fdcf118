/*
 * Pass-through ModelNetDelegate that forwards each request callback to an optional child;
 * subclasses override a callback, do their own work and call super to continue down the chain, and
 * with no child every callback does nothing.
 */
package com.dalmelia.mzg.core.old.base.model;

public class ModelBaseNetDelegate implements ModelNetDelegate{

    /**
     * Held strongly and replaceable through setChild, which StatusViewModel uses to put its
     * wrapper under a caller's delegate.
     */
    private ModelNetDelegate child;

    public ModelBaseNetDelegate(){

    }

    public ModelBaseNetDelegate(ModelNetDelegate child){
        this.child = child;
    }

    @Override
    public void onStart(RequestModel model) {
        if (getChild() != null){
            getChild().onStart(model);
        }
    }

    @Override
    public void onSuccess(RequestModel model) {
        if (getChild() != null){
            getChild().onSuccess(model);
        }
    }

    @Override
    public void onFailure(RequestModel model) {
        if (getChild() != null){
            getChild().onFailure(model);
        }
    }

    @Override
    public void onFinish(RequestModel model) {
        if (getChild() != null){
            getChild().onFinish(model);
        }
    }

    public ModelNetDelegate getChild() {
        return child;
    }

    public void setChild(ModelNetDelegate child) {
        this.child = child;
    }
}
