/*
 * Binds a question and answer recommendation card: a title, a count line taken from the feed's
 * content, and a picture sized to the screen width. onSetupData acts only when the Feed is a
 * FeedRecommendInterLocution, keeps it in mItemData, and sizes the picture from a width and height
 * encoded in the file name. Tapping the header opens the list page, and tapping the picture opens
 * the question for mItemData's id.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRecommendInterLocution;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.question_answer.InterLocutionListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.QuestionAndAnswerActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class RecommendListInterLocutionViewHolder extends BaseViewHolder<Feed> implements View.OnClickListener {

    private TextView tvTitle;
    private TextView article_count;
    private SimpleDraweeView ivPic;
    private LinearLayout linear_content;
    private RelativeLayout menuTitle;

    /**
     * Last bound item, read by onClick; it stays null until a matching feed is bound.
     */
    private FeedRecommendInterLocution mItemData;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_card_feed_inter_locution, null);
    }

    @Override
    public View handleView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        article_count = (TextView) view.findViewById(R.id.article_count);
        linear_content = (LinearLayout) view.findViewById(R.id.linear_content);
        menuTitle = (RelativeLayout) view.findViewById(R.id.menu_title);
        ivPic = (SimpleDraweeView) view.findViewById(R.id.ivPic);
        menuTitle.setOnClickListener(this);
        ivPic.setOnClickListener(this);
        return super.handleView(view);
    }

    @Override
    public void onSetupData(int position, Feed feed) {
        if (feed instanceof FeedRecommendInterLocution) {
            mItemData = (FeedRecommendInterLocution) feed;
            tvTitle.setText(feed.getTitle());
            article_count.setText(feed.getContent());

            List<String> imgurls = mItemData.getImgUrlList();
            // These are the picture's own layout params, so setting their height changes the
            // picture in place.
            ViewGroup.LayoutParams linearParams = ivPic.getLayoutParams();
            if (imgurls != null && imgurls.size() != 0) {
                ivPic.setVisibility(View.VISIBLE);

                String url = imgurls.get(0);
                // Width is the screen width minus twice dip2px(13).
                int w = ContextUtils.getScreenSize()[0] - (ContextUtils.dip2px(13) * 2);
                int h = 0;
                // The resize query is appended to the URL before it is split, so the parsing below
                // splits on "?" first to drop it again.
                url += "?imageView2/2/w/" + w + "/q/50/format/jpg/interlace/1";
                // File names of the form name_<width>X<height> give the image's aspect ratio
                if (url.split("\\?")[0].split("_").length == 2) {
                    // A trailing file extension stays in the height part, e.g. 500.jpg, and fails
                    // to parse below.
                    String[] width_height = url.split("\\?")[0].split("_")[1].split("X");
                    try {
                        float width = Float.parseFloat(width_height[0]);
                        float height = Float.parseFloat(width_height[1]);
                        float realpercent = height / width;
                        h = (int) ((realpercent) * w);
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        // Without a readable ratio in the name, fall back to 180dp.
                        h = ContextUtils.dip2px(180);
                    }

                    // The content container and the picture get the same height, so the card wraps
                    // the image exactly.
                    linear_content.getLayoutParams().height = h;
                    linearParams.height = h;
                    ImageDisplayUtil.display(ivPic, url);
                } else {
                    // Names with no underscore or more than one get the fixed 180dp height.
                    linear_content.getLayoutParams().height = ContextUtils.dip2px(180);
                    linearParams.height = ContextUtils.dip2px(180);
                    ImageDisplayUtil.display(ivPic, url);
                }
            } else {
                // With no image URLs, the launcher icon is shown and the heights are left
                // unchanged.
                ivPic.setImageResource(R.drawable.ic_launcher);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_title) {
            InterLocutionListActivity.startActivity(context);
        }else if(v.getId() == R.id.ivPic){
            // Before any matching feed is bound, mItemData is null and picture taps do nothing.
            if (mItemData != null) {
                QuestionAndAnswerActivity.startActivity(context, mItemData.getInterLocutionId());
            }
        }
    }
}
