/*
 * Provides a native chat text box that resizes itself as text and emoji faces are entered and
 * reports each change to JS. Commands arrive as a map in setDataToView: set the hint, show or hide
 * the keyboard, insert or delete a face, or clear the text. A face edit first sets isFace so that
 * the text watcher counts the change as a single face. The watcher estimates the text width, turns
 * it into a height, resizes the field and sends the text and height to JS as a
 * ChatInputContentChange event.
 */
package com.dalmelia.mzg.ws.react.view.expression;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.expression.ChatSmileUtils;
import com.dalmelia.mzg.ws.react.ReactMixApplication;

public class ReactChatInputView extends LinearLayout {

    private Context mContext;
    public EditText etComment;
    private InputMethodManager imm;
    /**
     * Cleared by the first showKeyboard command, so only that command is delayed and requests
     * focus.
     */
    private boolean isFirst = true;
    /**
     * Set by setDataToView just before a face edit and cleared by the next text change, which then
     * counts 21dp instead of per-character widths.
     */
    private boolean isFace;
    /**
     * Usable line width in px. It is taken on the first text change as the field's width minus
     * 10dp and kept afterwards.
     */
    private int etCommentWidth;
    /**
     * Running estimate of the text width in px, adjusted by each change rather than recomputed
     * from the text.
     */
    private int totalWidth;

    public ReactChatInputView(Context context) {
        super(context);
        init(context);
    }

    public ReactChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReactChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    /**
     * getLayoutResId and getTextWatcher run here, during construction, so subclass overrides must
     * not rely on subclass fields.
     */
    private void initView() {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(mContext).inflate(getLayoutResId(), this);
        etComment = (EditText) findViewById(R.id.etComment);
        etComment.addTextChangedListener(getTextWatcher());
    }

    protected TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(etCommentWidth == 0) {
                    etCommentWidth = etComment.getWidth() - ContextUtils.dip2px(10);
                }
                int size;
                if(isFace) {
                    isFace = false;
                    size = ContextUtils.dip2px(21);
                    if(count == 0) {
                        size = -size;
                    }
                } else {
                    // Typed text counts 14sp per inserted character. A deletion subtracts one
                    // character width per removed character.
                    if(count != 0) {
                        CharSequence tem = s.subSequence(start, start + count);
                        int texSize = ContextUtils.sp2px(14.0f);
                        size = texSize * tem.length();
                    } else {
                        size = ContextUtils.sp2px(14.0f) * before;
                        size = -size;
                    }
                }

                totalWidth = totalWidth + size;
                // An empty field is no width, however the estimates above added up.
                if(s.length() == 0) {
                    totalWidth = 0;
                }

                // The line count is totalWidth divided by the line width, rounded up. With a 300px
                // line and 650px of text it gives 2 plus 1 for the remainder, 3 lines, and so a
                // height of 3 times 21dp. A negative estimate gives zero lines or fewer and falls
                // to the 60dp floor.
                int lineCount = (totalWidth / etCommentWidth) + (((totalWidth % etCommentWidth) > 0) ? 1 : 0);
                int maxHeight = lineCount * ContextUtils.dip2px(21);
                if(maxHeight < ContextUtils.dip2px(60)) {
                    maxHeight = ContextUtils.dip2px(60);
                }
                LinearLayout.LayoutParams layoutParams = (LayoutParams) etComment.getLayoutParams();
                layoutParams.height = maxHeight;
                etComment.setLayoutParams(layoutParams);
                // The payload is the full text, two hash marks, then the new height in dp, such as
                // hi##60 when the floor height applies.
                String data = s.toString() + "##" + ContextUtils.px2dip(maxHeight);
                sendMessageToRn(data);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public void setDataToView(ReadableMap data) {
        if (data.hasKey("placeholder")) {
            String placeholder = data.getString("placeholder");
            etComment.setHint(placeholder);
        }

        if (data.hasKey("hideKeyboard")) {
            if (data.getBoolean("hideKeyboard")) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                }
            }
        }

        if (data.hasKey("showKeyboard")) {
            if (data.getBoolean("showKeyboard")) {
                if (isFirst) {
                    isFirst = false;
                    etComment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (imm != null) {
                                etComment.requestFocus();
                                imm.showSoftInput(etComment, 0);
                            }
                        }
                    }, 100);
                } else {
                    if (imm != null) {
                        imm.showSoftInput(etComment, 0);
                    }
                }
            }
        }

        if (data.hasKey("face")) {
            String face = data.getString("face");
            if (!TextUtils.isEmpty(face)) {
                // isFace stays false only for a delete on an already empty field, because no text
                // change will follow to clear it.
                isFace = !face.equals("/{del") || !TextUtils.isEmpty(etComment.getText());
                if (face.equals("/{del")) {
                    if (!TextUtils.isEmpty(etComment.getText())) {
                        // A delete face becomes a DEL key-down event, so the field removes the
                        // text before the cursor as a keyboard delete would. The watcher then sees
                        // count 0 and subtracts 21dp.
                        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                        etComment.dispatchKeyEvent(event);
                    }
                } else {
                    // A face is inserted as a smiley span at the cursor, so the watcher sees a
                    // count above 0 and adds 21dp.
                    int index = etComment.getSelectionStart();
                    Spannable span = ChatSmileUtils.getSmiledText(mContext, face);
                    etComment.getEditableText().insert(index, span);
                }
            }
        }
        if(data.hasKey("clear")) {
            if(data.getBoolean("clear")) {
                etComment.getText().clear();
            }
        }
    }

    /**
     * React Native lays out this view itself and does not re-measure children after a native
     * change such as the new EditText height. This forces a measure and layout at the current
     * size.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(measureAndLayout);
    }

    protected void sendMessageToRn(final String data) {
        Context context = ContextUtils.getContext();
        // Events are dropped silently when the application context is not a ReactMixApplication.
        if (context != null && context instanceof ReactMixApplication) {
            ReactMixApplication mixApplication = (ReactMixApplication) context;
            String eventEm = "ChatInputContentChange";
            mixApplication.sendMessageToRn(eventEm, data);
        }
    }

    protected int getLayoutResId() {
        return R.layout.view_react_chat_input;
    }
}
