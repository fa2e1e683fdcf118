/*
 * Binds a single recommended-topic card made of a full-width image, a title and a text line. A tap
 * on the card opens that topic, and a tap on tvAllTopic opens ListAttentionTopicActivity.
 * handleView sizes the image once and onSetupData fills it for each feed.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.RecommendTopic;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.topic.ListAttentionTopicActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class RecommendTopicCardViewHolder extends BaseViewHolder<Feed> implements View.OnClickListener {

    private SimpleDraweeView ivImage;
    private TextView tvTitle, tvAllTopic, tvScanCount;
    private int width;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_card_recommend_topic, null);
    }

    @Override
    public View handleView(View view) {
        view.setOnClickListener(this);
        // Card width is the screen width minus 15dp on each side; the same value becomes the image
        // view width and the max length used when scaling the image URL.
        width = ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(15) * 2;
        ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
        ivImage.getLayoutParams().width = width;
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvScanCount = (TextView) view.findViewById(R.id.tvScanCount);
        tvAllTopic = (TextView) view.findViewById(R.id.tvAllTopic);
        tvAllTopic.setOnClickListener(this);
        return super.handleView(view);
    }

    @Override
    public void onSetupData(int pos, Feed feed) {
        Topic topic = feed.getTopic();
        // Only a RecommendTopic fills the views; other feeds leave them as the previous bind set
        // them. Only the first image URL is shown.
        if(topic != null && topic instanceof RecommendTopic) {
            List<String> imgArray = topic.getImgUrlList();
            if (imgArray != null && imgArray.size() > 0) {
                ImageDisplayUtil.display(ivImage,
                        ImageUrlUtils.scaleByMaxLength(imgArray.get(0), width));
            }
            tvTitle.setText(topic.getTitle());
            tvScanCount.setText(((RecommendTopic) topic).getContent());
        }
    }

    @Override
    public void onClick(View v) {
        // tvAllTopic has its own listener, so its id is checked first; any other click comes from
        // the card root and opens the inherited data's topic when it has one.
        if(v.getId() == R.id.tvAllTopic) {
            ListAttentionTopicActivity.startActivity(context);
        } else if (data.getTopic() != null) {
            TopicActivity.startActivity(context, data.getTopic());
        }
    }
}
