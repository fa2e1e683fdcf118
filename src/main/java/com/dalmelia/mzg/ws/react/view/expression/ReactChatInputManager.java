/*
 * Registers the chat input view with React Native under the name RCTChatInputView and creates one
 * view per JS instance. Each update of its data prop goes to setDataToView, which applies
 * whichever command keys the map holds.
 */
package com.dalmelia.mzg.ws.react.view.expression;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactChatInputManager extends SimpleViewManager<ReactChatInputView> {

    public static final String REACT_CLASS = "RCTChatInputView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactChatInputView createViewInstance(ThemedReactContext context) {
        return new ReactChatInputView(context);
    }

    @ReactProp(name = "data")
    public void setData(ReactChatInputView view, ReadableMap data) {
        view.setDataToView(data);
    }

}
