package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.R;

/**
 * The input bar of a chat: text field, emoticon toggle, a "more" button that opens the extend
 * menu (replaced by the send button while there is text) and a menu button that stays hidden
 * unless the chat screen shows it.
 */
public class EaseChatPrimaryMenu extends RelativeLayout implements View.OnClickListener {

    /**
     * Actions of the input bar, handled by the input menu.
     */
    public interface EaseChatPrimaryMenuListener {
        void onSendBtnClicked(String content);

        void onToggleExtendClicked();

        void onToggleEmojiconClicked();

        void onEditTextClicked();
    }

    protected EditText editText;
    protected View buttonSend;
    protected View buttonMore;
    protected View faceLayout;
    public ImageView buttonMenu;
    private EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenu(Context context) {
        this(context, null);
    }

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        buttonSend = findViewById(R.id.btn_send);
        buttonMore = findViewById(R.id.btn_more);
        faceLayout = findViewById(R.id.rl_face);
        buttonMenu = (ImageView) findViewById(R.id.btn_menu);
        buttonMenu.setVisibility(GONE);
        buttonSend.setVisibility(GONE);

        buttonSend.setOnClickListener(this);
        buttonMore.setOnClickListener(this);
        faceLayout.setOnClickListener(this);
        editText.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean empty = TextUtils.isEmpty(s);
                buttonSend.setVisibility(empty ? GONE : VISIBLE);
                buttonMore.setVisibility(empty ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setEaseChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_send) {
            String text = editText.getText().toString();
            editText.setText("");
            listener.onSendBtnClicked(text);
        } else if (id == R.id.btn_more) {
            listener.onToggleExtendClicked();
        } else if (id == R.id.rl_face) {
            listener.onToggleEmojiconClicked();
        } else if (id == R.id.et_sendmessage) {
            listener.onEditTextClicked();
        }
    }

    /**
     * Sends the current text, as the send button does. Empty text is not sent.
     */
    public void sendText() {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text) && listener != null) {
            editText.setText("");
            listener.onSendBtnClicked(text);
        }
    }

    /**
     * Inserts an emoticon (or any text) at the cursor.
     */
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        editText.getEditableText().insert(editText.getSelectionStart(), emojiContent);
    }

    /**
     * Deletes the character (or emoticon span) before the cursor, as the backspace key does.
     */
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(editText.getText())) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
            editText.dispatchKeyEvent(event);
        }
    }

    public void insertText(String text) {
        onEmojiconInputEvent(text);
    }

    public EditText getEditText() {
        return editText;
    }
}
