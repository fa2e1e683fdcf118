/*
 * Shows a quotation card whose title and body come from the tattooQuotationTitle and
 * tattooQuotationContent attributes, using one layout for both directions and no avatar. The
 * uiType attribute decides whether a fixed, highlighted prompt line appears under the body.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowTattooQuotation extends EaseChatRowText {

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvTip;

    public EaseChatRowTattooQuotation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_tattoo_quotation, this);
    }

    @Override
    protected void onFindViewById() {
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvDesc= (TextView) findViewById(R.id.tvDesc);
        tvTip= (TextView) findViewById(R.id.tvTip);
    }

    @Override
    public void onSetUpView() {
        userAvatarView.setVisibility(GONE);
        String title=message.getStringAttribute("tattooQuotationTitle","");
        tvTitle.setText(title);

        String content=message.getStringAttribute("tattooQuotationContent","");
        tvDesc.setText(content);

        // uiType 0, which is also the default when the attribute is absent, hides the prompt. Any
        // other value, e.g. 1, shows the fixed two-colour sentence about a viewer checking the
        // quote.
        int uiType=message.getIntAttribute("uiType",0);
        if(uiType==0){
            tvTip.setVisibility(GONE);
        }else {
            String tip="<font color=\"#7d7d7d\">又一位咖粉查看了您的报价，可以</font>" +
                    "<font color=\"#ff5600\">主动联系</font><font color=\"#7d7d7d\">一下哦~</font>";
            tvTip.setText(Html.fromHtml(tip));
            tvTip.setVisibility(VISIBLE);
        }

        if (ackedView != null) {
            ackedView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so the base class's bubble margin adjustment is not applied.
     */
    @Override
    protected void reSetBubbleLayoutParams() {

    }
}
