/*
 * Own feed card for a shared web link: it reuses the parent's binding for date, text, likes and
 * comments, and replaces the layout, init and setData to show a source label, a thumbnail and a
 * title. Tapping the link area opens the feed's URL in WebViewActivity.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;

public class OwnShareFeedCardViewHolder extends OwnFeedCardViewHolder {

    private LinearLayout llWeb;
    private ImageView ivShareIcon;
    private TextView tvTitle,tvShareLabel;

    @Override
    protected View getView() {
        return View.inflate(context, R.layout.item_own_card_feed_share, null);
    }

    @Override
    protected void init() {
        picasso = Picasso.with(context);
        tvShareLabel = (TextView) view.findViewById(ResourcesUtils.id("tvShareLabel"));
        tvTitle = (TextView) view.findViewById(ResourcesUtils.id("tvTitle"));
        llWeb = (LinearLayout) view.findViewById(ResourcesUtils.id("llWeb"));
        llWeb.setOnClickListener(this);
        ivShareIcon = (ImageView) view.findViewById(ResourcesUtils.id("ivShareIcon"));
    }

    protected void setData(Feed feed) {
        if(!TextUtils.isEmpty(feed.getFrom())){
            tvShareLabel.setVisibility(View.VISIBLE);
            tvShareLabel.setText(feed.getFrom());
        }else{
            // INVISIBLE keeps the label's space, so the layout does not shift when there is no
            // source.
            tvShareLabel.setVisibility(View.INVISIBLE);
        }
        if(feed.getImageUrls() == null || feed.getImageUrls().size() == 0){
            // With no images, the default drawable fills the thumbnail.
            picasso.load(ResourcesUtils.drawable("bg_img_default")).into(ivShareIcon);
        }else {
            // Only the first image URL is used; the default drawable stands in while loading and
            // on error.
            picasso.load(feed.getImageUrls().get(0))
                    .placeholder(ResourcesUtils.drawable("bg_img_default"))
                    .error(ResourcesUtils.drawable("bg_img_default"))
                    .into(ivShareIcon);
        }
        if(TextUtils.isEmpty(feed.getTitle())){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(feed.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // The parent's handlers run first; llWeb matches none of them, so it is handled only
        // below.
        super.onClick(v);
        int id = v.getId();
        if(id == ResourcesUtils.id("llWeb")){
            goWebView(getData());
        }
    }

    private void goWebView(Feed feed) {
        // A feed without a URL makes the tap do nothing.
        if(!TextUtils.isEmpty(feed.getUrl())) {
            WebViewActivity.startActivity(context, feed.getTitle(), feed.getUrl(), null, null, R.color.main_color);
        }
    }
}
