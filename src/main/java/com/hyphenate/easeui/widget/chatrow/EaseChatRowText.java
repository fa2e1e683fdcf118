package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.dalmelia.mzg.ws.expression.ChatSmileUtils;

/**
 * Plain text row, with emoticon codes drawn as images. Messages of a kind that has no row of its
 * own show their one-line summary here. It is also the base of the custom rows, which replace its
 * layout and views.
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void onSetUpView() {
        CharSequence text = message.getType() == EMMessage.Type.TXT
                ? ((EMTextMessageBody) message.getBody()).getMessage()
                : EaseCommonUtils.getMessageDigest(message, context);
        contentView.setText(ChatSmileUtils.getSmiledText(context, text), TextView.BufferType.SPANNABLE);
    }

    /**
     * In progress or just created: spinner. Failed: the status icon, which resends on click. Sent:
     * neither.
     */
    @Override
    protected void onViewUpdate(EMMessage msg) {
        switch (msg.status()) {
            case CREATE:
            case INPROGRESS:
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                if (statusView != null) statusView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (statusView != null) statusView.setVisibility(View.GONE);
                break;
            case FAIL:
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (statusView != null) statusView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
