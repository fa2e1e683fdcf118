/*
 * Reuses the chat input's command handling with its own layout. It replaces the resizing text
 * watcher with one that sends only the current text to JS on every change, with no height estimate
 * and no resizing.
 */
package com.dalmelia.mzg.ws.react.view.expression;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.dalmelia.mzg.ws.R;

public class ReactPublishFeedChatInputView extends ReactChatInputView {

    public ReactPublishFeedChatInputView(Context context) {
        super(context);
    }

    public ReactPublishFeedChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactPublishFeedChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The payload is the bare text without the ##height suffix that the chat input
                // appends, so JS receives, for example, hello.
                sendMessageToRn(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_react_publish_feed_chat_input;
    }
}
