/*
 * Shows a fixed prompt row and inflates the same layout for either direction. It hides the avatar,
 * ack and progress views and fills one TextView with a two-colour HTML sentence that does not
 * depend on the message's attributes.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowSpecialPriceTip extends EaseChatRowText {

    private TextView tvTitle;

    public EaseChatRowSpecialPriceTip(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_special_price_tip : R.layout.ease_row_special_price_tip, this);
    }

    @Override
    protected void onFindViewById() {
        tvTitle= (TextView) findViewById(R.id.tvTitle);
    }

    @Override
    public void onSetUpView() {

        if(userAvatarView!=null){
            userAvatarView.setVisibility(GONE);
        }
        // The text is constant; the orange spans highlight the special-offer and contact phrases
        // against gray.
        String title="<font color=\"#7e7e7e\">又一位咖粉对您发布的</font><font color=\"#ff5600\">特价活动</font><font color=\"#7e7e7e\">感兴趣，可以</font><font color=\"#ff5600\">主动联系</font><font color=\"#7e7e7e\">一下哦~</font>";
        tvTitle.setText(Html.fromHtml(title));

        if (ackedView != null) {
            ackedView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so the base class's bubble margin adjustment is not applied to this row.
     */
    @Override
    protected void reSetBubbleLayoutParams() {

    }
}
