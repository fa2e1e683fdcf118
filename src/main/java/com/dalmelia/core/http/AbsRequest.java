package com.dalmelia.core.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of every request. A subclass sets itself up in onCreate() (run by the constructor) and
 * sends in performExecute(); the outcome reaches the Callback on the main thread. A setter that
 * finds bad input calls verifyFailed(key): execute() then sends nothing and reports the key
 * through onVerifyFalse instead.
 */
public abstract class AbsRequest<T> {

    /**
     * Receives the outcome on the main thread; override what is needed.
     */
    public static abstract class Callback<T> {
        public void onSuccess(int statusCode, T result) {
        }

        /**
         * @param errorResponse the parsed answer, or null when there was none or it was not JSON
         * @param message the answer's "msg", else the app's text for the code, else null
         */
        public void onFailure(int statusCode, JSONObject errorResponse, String message) {
        }

        /**
         * Return true when handled here; otherwise the request's own onVerifyFalse runs too.
         */
        public boolean onVerifyFalse(String key) {
            return false;
        }
    }

    /**
     * Follows the course of the request next to its Callback (e.g. a loading view); it stays on the
     * request for every later execute.
     */
    public interface Observer {
        void onRequestStart(AbsRequest request);

        void onRequestSuccess(AbsRequest request);

        void onRequestFailure(AbsRequest request);
    }

    protected Context context;
    /**
     * Request parameters; they stay on a reused request until removed.
     */
    public HashMap<String, Object> params = new HashMap<>();
    protected Callback<T> callback;
    private final List<Observer> observers = new ArrayList<>();
    private String verifyFailedKey;

    public AbsRequest(Context context) {
        this.context = context;
        onCreate();
    }

    protected void onCreate() {
    }

    /**
     * Sends the request; called by execute() once the parameters passed their checks.
     */
    protected abstract void performExecute();

    public void execute(Callback<T> callback) {
        this.callback = callback;
        execute();
    }

    /**
     * Sends with the Callback given last (setCallback or execute(Callback)), if any.
     */
    public void execute() {
        if (verifyFailedKey != null) {
            if (callback == null || !callback.onVerifyFalse(verifyFailedKey)) {
                onVerifyFalse(verifyFailedKey);
            }
            return;
        }
        for (Observer observer : observers) {
            observer.onRequestStart(this);
        }
        performExecute();
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void appendParam(String key, Object value) {
        params.put(key, value);
    }

    public void removeParam(String key) {
        params.remove(key);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Marks the request as not to be sent, for the reason key.
     */
    protected void verifyFailed(String key) {
        verifyFailedKey = key;
    }

    protected void verifySuccess() {
        verifyFailedKey = null;
    }

    /**
     * Told why the request was not sent; nothing by default.
     */
    public void onVerifyFalse(String key) {
    }

    /**
     * Delivers a result on the main thread.
     */
    protected void responseSuccess(final int statusCode, final T result) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                for (Observer observer : observers) {
                    observer.onRequestSuccess(AbsRequest.this);
                }
                if (callback != null) {
                    callback.onSuccess(statusCode, result);
                }
            }
        });
    }

    /**
     * Delivers a failure on the main thread.
     */
    protected void responseFailure(final int statusCode, final JSONObject errorResponse, final String message) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                for (Observer observer : observers) {
                    observer.onRequestFailure(AbsRequest.this);
                }
                if (callback != null) {
                    callback.onFailure(statusCode, errorResponse, message);
                }
            }
        });
    }
}
