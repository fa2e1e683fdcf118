/*
 * Base of the view-model classes: it starts HTTP requests, keeps weak references to them so they
 * can be pruned or cancelled, and passes string notifications to registered listeners. Every
 * request overload ends in the six-argument form. That form has RequestModel.create start the call
 * and then records the request through addRequest. When no delegate is passed, the model itself
 * receives the callbacks as its own ModelNetDelegate, so subclasses supply those handlers.
 */
package com.dalmelia.mzg.core.old.base.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.old.base.http.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BaseViewModel implements ModelNetDelegate{


    /**
     * Held weakly so this list does not keep requests alive; checkRequests drops entries whose
     * target was collected or that report cancelled.
     */
    List<WeakReference<RequestModel>> requests = new ArrayList<>();
    List<INotifyModelDelegate> mINotifyModelDelegates = new ArrayList<>();

    public void request(HttpHelper.Method method, String path, HashMap<String, Object> params){
        request(method, null, path, params, this);
    }

    public void request(HttpHelper.Method method, String url, String path, HashMap<String, Object> params){
        request(method, url, path, params, this);
    }

    public void request(HttpHelper.Method method, String path, HashMap<String, Object> params, ModelNetDelegate delegate){
        request(method, null, path, params, delegate);
    }

    public void request(HttpHelper.Method method, String url, String path, HashMap<String, Object> params, ModelNetDelegate delegate){
        // A null action makes RequestModel build one from method and path, and a null url keeps
        // its default base URL.
        request(null, method, url, path, params, delegate);
    }

    public void request(String action, HttpHelper.Method method, String path, HashMap<String, Object> params){
        request(action, method, null, path, params);
    }

    public void request(String action, HttpHelper.Method method, String url, String path, HashMap<String, Object> params){
        request(action, method, url, path, params, this);
    }

    public void request(String action, HttpHelper.Method method, String path, HashMap<String, Object> params, ModelNetDelegate delegate){
        request(action, method, null, path, params, delegate);
    }

    public void request(String action, HttpHelper.Method method, String url, String path, HashMap<String, Object> params, ModelNetDelegate delegate){
        RequestModel requestModel = RequestModel.create(action, method, url, path, params, delegate);
        addRequest(requestModel);
    }

    /**
     * Removal happens in a second pass over a collected list because removing inside the for-each
     * would throw ConcurrentModificationException.
     */
    public void checkRequests(){
        List<WeakReference<RequestModel>> list = new ArrayList<>();
        for (WeakReference<RequestModel> weakReference: requests){
            RequestModel in = weakReference.get();
            if (in == null){
                list.add(weakReference);
                continue;
            }
            // RequestModel.isCancelled also reports true when no handle was set, so such requests
            // are dropped as well.
            if (in.isCancelled()){
                list.add(weakReference);
            }
        }
        for (WeakReference<RequestModel> weakReference: list){
            requests.remove(weakReference);
        }
    }

    public void addRequest(RequestModel requestModel){
        WeakReference<RequestModel> weakReference =
                new WeakReference<RequestModel>(requestModel);
        requests.add(weakReference);
        // Pruning on every add keeps dead entries from piling up; the request just added stays
        // unless it already reports cancelled.
        checkRequests();
    }

    /**
     * Matches on millisecond creation time, so if two live requests share a timestamp only the
     * first in list order is cancelled and removed.
     */
    public void cancelRequestByCreateTime(long createTime){
        boolean isFind = false;
        WeakReference<RequestModel> delete = null;
        for (WeakReference<RequestModel> weakReference: requests){
            RequestModel requestModel = weakReference.get();
            if (requestModel != null && requestModel.getCreateTime() == createTime){
                // An already-cancelled match is still removed from the list, just not cancelled
                // again.
                if (!requestModel.isCancelled()) {
                    requestModel.cancel();
                }
                isFind = true;
                delete = weakReference;
                break;
            }
        }
        if (isFind){
            requests.remove(delete);
        }
        checkRequests();
    }

    public String toJSON(){
        // Serialises the bean properties this object exposes, using fastjson.
        return  JSON.toJSONString(this);
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void initDataWithParseJSON(JSONObject jsonObject){
    }

    /**
     * 实例化做通知使用
     *
     * @param iNotifyModelDelegate iNotifyModelDelegate
     */
    public void addIntoINotifyModelDelegates(INotifyModelDelegate iNotifyModelDelegate) {
        mINotifyModelDelegates.add(iNotifyModelDelegate);
    }

    public void notifyModelDelegate(String notifyType) {
        notifyModelDelegate(notifyType, null);
    }

    /**
     * Listeners are called in registration order on the calling thread, and one added twice is
     * notified twice.
     */
    public void notifyModelDelegate(String notifyType, Object object) {
        for (INotifyModelDelegate iNotifyModelDelegate : mINotifyModelDelegates) {
            iNotifyModelDelegate.onModelNotify(notifyType, object);
        }
    }
}
