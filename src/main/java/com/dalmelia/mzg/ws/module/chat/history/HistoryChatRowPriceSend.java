/*
 * Shows a sent product price card in chat history. handleView caches the image, title and price
 * views and strikes through the original-price text. onSetupData then loads the product image,
 * picks the display title, and sets the current and original prices, blanking whatever the message
 * lacks.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowPriceSend extends HistoryChatRowSend{
    private SimpleDraweeView ivProduct;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvOPrice;//原价

    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_sent_price, null);
    }

    public View handleView(View convertView) {
        ivProduct = (SimpleDraweeView) convertView.findViewById(R.id.ivProduct);
        tvTitle = ((TextView) convertView.findViewById(R.id.tvTitle));
        tvPrice = ((TextView) convertView.findViewById(R.id.tvPrice));
        tvOPrice = ((TextView) convertView.findViewById(R.id.tvOPrice));
        // The strike-through flag is added to the existing paint flags, so the original price is
        // drawn struck through with its other paint flags kept.
        tvOPrice.getPaint().setFlags(tvOPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return super.handleView(convertView);
    }

    public void onSetupData(int position, ChatHistoryMessage item) {
        super.onSetupData(position, item);
        String img = item.getImg();
        String title = item.getTitle();
        String hxTitle = item.getHxShowTitle();
        String price = item.getPrice();
        String oPrice = item.getOriginalPrice();

        // A non-empty image URL is passed through ImageUrlUtils.centerCrop with the view's layout
        // width. A null or empty one clears the image, so none from a previous bind stays.
        if (img != null && img.length() > 0) {
            int width = ivProduct.getLayoutParams().width;
            ImageDisplayUtil.display(ivProduct, ImageUrlUtils.centerCrop(img, width));
        } else {
            ivProduct.setImageURI((Uri) null);
        }

        // hxShowTitle takes priority when non-empty; otherwise the plain title is shown, even if
        // it is empty too.
        if (!TextUtils.isEmpty(hxTitle)) {
            tvTitle.setText(hxTitle);
        } else {
            tvTitle.setText(title);
        }
        // The current price is shown exactly as stored, with no currency sign added.
        tvPrice.setText(price);
        // An original price such as "128" is shown as "￥128"; without one the struck-through field
        // is emptied.
        if (!TextUtils.isEmpty(oPrice)) {
            tvOPrice.setText("￥" + oPrice);
        } else {
            tvOPrice.setText("");
        }
    }
}
