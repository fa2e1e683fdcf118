/*
 * Registers the publish-feed chat input under the name RCTPublishFeedChatInputView and creates one
 * view per JS instance. Each data prop update goes to setDataToView, the same command handling the
 * chat input uses.
 */
package com.dalmelia.mzg.ws.react.view.expression;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactPublishFeedChatInputManager extends SimpleViewManager<ReactPublishFeedChatInputView> {

    public static final String REACT_CLASS = "RCTPublishFeedChatInputView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactPublishFeedChatInputView createViewInstance(ThemedReactContext context) {
        return new ReactPublishFeedChatInputView(context);
    }

    @ReactProp(name = "data")
    public void setData(ReactPublishFeedChatInputView view, ReadableMap data) {
        view.setDataToView(data);
    }

}
