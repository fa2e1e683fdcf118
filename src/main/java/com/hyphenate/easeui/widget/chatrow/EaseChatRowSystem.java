/*
 * Renders a system notice row from the title, content, url and img attributes, with the avatar
 * hidden. The title's margins depend on whether an image is present. A url limits the content to
 * two lines and shows llMore; without one the content may run to 100 lines. showImageView toggles
 * and loads the picture.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;

public class EaseChatRowSystem extends EaseChatRowText {
    private TextView tvTitle;
    private SimpleDraweeView sdImageView;
    private TextView tvContent;
    private View llMore;

    public EaseChatRowSystem(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_system, this);
    }

    @Override
    protected void onFindViewById() {
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        sdImageView= (SimpleDraweeView) findViewById(R.id.sdImageView);
        tvContent= (TextView) findViewById(R.id.tvContent);
        llMore=findViewById(R.id.llMore);
    }

    @Override
    public void onSetUpView() {
        // Called without a null check, so this layout is expected to supply the avatar view.
        userAvatarView.setVisibility(GONE);
        String title = message.getStringAttribute("title", "");
        String contentStr = message.getStringAttribute("content", "");
        String url = message.getStringAttribute("url", "");
        message.getStringAttribute("createdTime","");
        String img = message.getStringAttribute("img", "");

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // Example: with no img, the top and bottom margins are both 18dp; with an img they are
        // 15dp above and 8dp below.
        layoutParams.topMargin = TextUtils.isEmpty(img)? ContextUtils.dip2px(18): ContextUtils.dip2px(15);
        layoutParams.bottomMargin = TextUtils.isEmpty(img)? ContextUtils.dip2px(18): ContextUtils.dip2px(8);
        tvTitle.setLayoutParams(layoutParams);

        tvTitle.setText(title);
        // With a url the content is cut to two lines and llMore becomes visible; without one, the
        // 100-line cap lets practically all of it show.
        if(TextUtils.isEmpty(url)){
            tvContent.setMaxLines(100);
        }else {
            tvContent.setMaxLines(2);
        }
        tvContent.setText(contentStr);
        showImageView(img);

        llMore.setVisibility(TextUtils.isEmpty(url)? View.GONE: View.VISIBLE);

        if (ackedView != null) {
            ackedView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the image view for an empty URL. Otherwise it passes the URL with the view's layout
     * width to ImageUrlUtils.centerCrop and displays the result.
     */
    private void showImageView(String img) {
        sdImageView.setVisibility(TextUtils.isEmpty(img)?View.GONE:View.VISIBLE);
        if (!TextUtils.isEmpty(img)) {
            int size = sdImageView.getLayoutParams().width;
            img = ImageUrlUtils.centerCrop(img, size);
            ImageDisplayUtil.display(sdImageView, img);
        }
    }

    @Override
    protected void reSetBubbleLayoutParams() {

    }
}
