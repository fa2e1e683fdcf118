/*
 * Callbacks for the down, move, up and cancel stages of an event.
 */
package com.dalmelia.mzg.ws.module;

/**
 * Listener：事件回调
 */
public interface EvenCallBack {
    void onDown();
    void onMove();
    void onUp();
    void onCancel();
}
