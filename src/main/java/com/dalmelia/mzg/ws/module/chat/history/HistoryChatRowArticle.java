package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;

public class HistoryChatRowArticle extends HistoryChatRow {

    private TextView tvTitle;
    private TextView tvContent;
    private SimpleDraweeView sdImageView;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.ease_row_article, null);
    }

    @Override
    public View handleView(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvContent = (TextView) v.findViewById(R.id.tvContent);
        sdImageView = (SimpleDraweeView) v.findViewById(R.id.sdImageView);
        return super.handleView(v);
    }

    @Override
    public void onSetupData(int position, ChatHistoryMessage msg) {
        // Must run first so that the shared timestamp and avatar are set before the article
        // fields.
        super.onSetupData(position, msg);

        String title = msg.getTitle();
        String content = msg.getContent();
        msg.getUrl();
        String img = msg.getImg();

        tvTitle.setText(title);
        tvContent.setText(content);

        showImageView(img);
    }

    private void showImageView(String imageUrl) {
        // Visibility is set on every bind, so a recycled row that showed an image for an earlier
        // message hides it when the new message has none.
        sdImageView.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(imageUrl)) {
            // The crop width is the view's layout width in pixels, so the layout must give a fixed
            // size; match_parent or wrap_content would pass -1 or -2.
            int width = sdImageView.getLayoutParams().width;
            ImageDisplayUtil.display(sdImageView, ImageUrlUtils.centerCrop(imageUrl, width));
        }
    }
}
