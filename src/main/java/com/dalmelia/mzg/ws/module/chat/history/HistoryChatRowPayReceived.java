/*
 * Shows a received money transfer in chat history. handleView caches the price, note and
 * description views, and onSetupData fills them in. The price gets a currency sign, the note
 * appears only when present, and the description is a fixed line saying the other party sent you a
 * transfer.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowPayReceived extends HistoryChatRowReceived {
    private TextView tvPrice;
    private TextView tvContent;//备注
    private TextView tvDesc;//描述

    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_received_pay, null);
    }

    public View handleView(View convertView) {
        tvPrice = ((TextView) convertView.findViewById(R.id.tvPrice));
        tvContent = ((TextView) convertView.findViewById(R.id.tvContent));
        tvDesc = ((TextView) convertView.findViewById(R.id.tvDesc));
        return super.handleView(convertView);
    }

    public void onSetupData(int position, ChatHistoryMessage item) {
        super.onSetupData(position, item);
        String price = item.getPrice();
        String content = item.getContent();
        
        tvPrice.setText("\u00A5"+price);
        tvContent.setText(content);
        // Both branches set visibility, so the result never depends on the view's earlier state;
        // an empty or null note is GONE and takes no space.
        if(TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
        } else{
            tvContent.setVisibility(View.VISIBLE);
        }

        tvDesc.setText("对方向你转账");
    }
}
