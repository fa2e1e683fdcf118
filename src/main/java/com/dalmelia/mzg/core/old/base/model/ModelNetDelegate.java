package com.dalmelia.mzg.core.old.base.model;

/**
 * Follows a RequestModel: onStart, then onSuccess or onFailure, then onFinish.
 */
public interface ModelNetDelegate {

    void onStart(RequestModel model);

    void onSuccess(RequestModel model);

    void onFailure(RequestModel model);

    void onFinish(RequestModel model);
}
