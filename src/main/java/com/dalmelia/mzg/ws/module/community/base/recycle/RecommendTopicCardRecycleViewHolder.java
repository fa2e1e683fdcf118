/*
 * Shows a recommended-topic card: a full-width image, the topic title and a content line. Clicks
 * on tvAllTopic open ListAttentionTopicActivity. Any other click on the card opens TopicActivity
 * for the bound feed's topic. handleView computes width once, and that value sets both the image
 * view's width and the size requested from the image service.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.RecommendTopic;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.topic.ListAttentionTopicActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

/**
 * 推荐话题列表holder
 */

public class RecommendTopicCardRecycleViewHolder extends BaseRecycleViewHolder<Feed> implements View.OnClickListener {

    private SimpleDraweeView ivImage;
    private TextView tvTitle;
    private TextView tvScanCount;
    private TextView tvAllTopic;
    private int width;

    public RecommendTopicCardRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public View onCreateView(Context context) {
        return rootView;
    }

    @Override
    public View handleView(View rootView) {
        rootView.setOnClickListener(this);
        // Screen width less 15dp on each side. For example, a 1080px screen at density 3 gives
        // 1080 - 90 = 990px.
        width = ContextUtils.getScreenSize()[0] - 2 * ContextUtils.dip2px(15);
        ivImage = (SimpleDraweeView) rootView.findViewById(R.id.ivImage);
        // Pins the image view to the computed width so its size matches the scaled URL.
        ivImage.getLayoutParams().width = width;
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvScanCount = (TextView) rootView.findViewById(R.id.tvScanCount);
        tvAllTopic = (TextView) rootView.findViewById(R.id.tvAllTopic);
        tvAllTopic.setOnClickListener(this);
        return super.handleView(rootView);
    }

    @Override
    public void onSetupData(int position, Feed data) {
        Topic topic = data.getTopic();
        // Topics that are not RecommendTopic leave the views as they were.
        if (topic != null && topic instanceof RecommendTopic) {
            List<String> imgUrls = topic.getImgUrlList();
            if (imgUrls != null && imgUrls.size() > 0) {
                // Only the first URL is shown, scaled so its longest side fits width.
                ImageDisplayUtil.display(ivImage, ImageUrlUtils.scaleByMaxLength(imgUrls.get(0), width));
            } else {
                // Clearing the controller stops a recycled holder from showing the previous
                // topic's image.
                ivImage.setController(null);
            }
            tvTitle.setText(topic.getTitle());
            // The tvScanCount view is filled from the RecommendTopic content, not from a count.
            tvScanCount.setText(((RecommendTopic) topic).getContent());
        }
    }

    @Override
    public void onClick(View v) {
        // tvAllTopic has its own listener. Every other click reaches here through rootView.
        if (v.getId() == R.id.tvAllTopic) {
            ListAttentionTopicActivity.startActivity(context);
        } else {
            // If the bound feed has no topic, the click does nothing.
            if (getData().getTopic() != null) {
                TopicActivity.startActivity(context, getData().getTopic());
            }
        }
    }
}
