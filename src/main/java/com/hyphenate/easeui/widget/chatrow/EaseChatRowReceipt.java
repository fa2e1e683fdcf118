/*
 * Renders a payment-request card whose texts and background depend on the message direction, held
 * in isSend, and on whether the status attribute equals 10. The amount comes from the price
 * attribute, and the ack marker and progress bar are hidden.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowReceipt extends EaseChatRowText {
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvContent;
    private ImageView ivBg;

    public EaseChatRowReceipt(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_receipt : R.layout.ease_row_sent_receipt, this);
    }

    @Override
    protected void onFindViewById() {
        ivBg = (ImageView) findViewById(R.id.ivBg);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
    }

    @Override
    public void onSetUpView() {
        int status = message.getIntAttribute("status", 4);
        // A missing status reads as 4 and counts as unpaid. Only the exact value 10 marks the card
        // paid and picks the icon_receipt_bg_n background.
        boolean isPaid = status == 10;
        boolean isSend = message.direct() == EMMessage.Direct.RECEIVE;

        String price = message.getStringAttribute("price", "未知");
        String title, content;
        if (isSend) {
            title = "收款信息";
        } else {
            title = "发起收款";
        }
        if (isSend) {
            content = isPaid ? "你已支付" : "你需要支付";
        } else {
            content = isPaid ? "已收款" : "你向对方收款";
        }
        // The amount is appended to the chosen prefix. For example, a received message with status
        // 10 and price "50" yields "你已支付50元", and a missing price inserts "未知".
        content += price + "元";

        ivBg.setBackgroundResource(isPaid ? R.drawable.icon_receipt_bg_n : R.drawable.icon_receipt_bg_s);
        // The composed sentence goes into tvPrice and the heading into tvContent. The heading is
        // always one of two fixed non-empty strings, so tvContent ends up visible.
        tvPrice.setText(content);
        tvContent.setText(title);
        tvContent.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvDesc.setText("纹身大咖");
        if (ackedView != null) ackedView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

}
