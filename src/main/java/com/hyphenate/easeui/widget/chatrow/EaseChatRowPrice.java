/*
 * Renders a product price card with an image, a title, the current price and a struck-through
 * original price, each read from string attributes of the message. The layout follows the message
 * direction. onFindViewById sets the strike-through flag once per row, and onSetUpView only sets
 * text, so every bind reuses that flag.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;

public class EaseChatRowPrice extends EaseChatRowText {
    private SimpleDraweeView ivProduct;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvOPrice;

    public EaseChatRowPrice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_price : R.layout.ease_row_sent_price, this);
    }

    @Override
    protected void onFindViewById() {
        ivProduct = (SimpleDraweeView) findViewById(R.id.ivProduct);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvOPrice = (TextView) findViewById(R.id.tvOPrice);
        // The strike-through flag is added to the paint's other flags. It is applied once, at
        // lookup time.
        tvOPrice.getPaint().setFlags(tvOPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onSetUpView() {
        String imgUrl = message.getStringAttribute("img", "");
        String title = message.getStringAttribute("title", "");
        String hxShowTitle = message.getStringAttribute("hxShowTitle", "");
        String price = message.getStringAttribute("price", "");
        String oPrice = message.getStringAttribute("oPrice", "");
        // The image request is a center crop sized by ivProduct's layout-params width.
        if (imgUrl != null && imgUrl.length() > 0) {
            int size = ivProduct.getLayoutParams().width;

            ImageDisplayUtil.display(ivProduct, ImageUrlUtils.centerCrop(imgUrl, size));
        } else {
            // With no image URL the view is given a null URI, clearing any image it showed before.
            ivProduct.setImageURI((Uri) null);
        }
        // hxShowTitle, when present, takes priority over title. Both default to empty, so a
        // message with neither shows a blank title.
        if (!TextUtils.isEmpty(hxShowTitle)) {
            tvTitle.setText(hxShowTitle);
        } else {
            tvTitle.setText(title);
        }
        // The current price is shown exactly as sent, with no currency sign. Only the original
        // price below gets the ￥ prefix.
        tvPrice.setText(price);
        // An empty oPrice clears tvOPrice.
        if (!TextUtils.isEmpty(oPrice)) {
            tvOPrice.setText("￥" + oPrice);
        } else {
            tvOPrice.setText("");
        }

        if (ackedView != null) ackedView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

}
