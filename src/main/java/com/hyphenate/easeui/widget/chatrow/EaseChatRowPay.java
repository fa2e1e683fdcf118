/*
 * Renders a transfer card whose price and optional note come from the price and content
 * attributes. The description line depends on whether the message was received or sent, and the
 * ack marker and progress bar are hidden.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowPay extends EaseChatRowText {
    private TextView tvPrice;
    private TextView tvContent;
    private TextView tvDesc;

    public EaseChatRowPay(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_pay : R.layout.ease_row_sent_pay, this);
    }

    @Override
    protected void onFindViewById() {
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
    }

    @Override
    public void onSetUpView() {
        String price = message.getStringAttribute("price", "");
        String content = message.getStringAttribute("content", "");
        // The price is shown as given behind a currency sign, so a missing price leaves just the
        // sign.
        tvPrice.setText("¥" + price);
        tvContent.setText(content);
        // An empty note removes tvContent from the layout with GONE instead of leaving blank
        // space.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        // A received payment was made by the other party to the user.
        tvDesc.setText(message.direct() == EMMessage.Direct.RECEIVE ? "对方向你转账" : "向对方转账");
        if (ackedView != null) ackedView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

}
