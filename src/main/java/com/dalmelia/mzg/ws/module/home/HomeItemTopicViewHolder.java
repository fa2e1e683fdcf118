/*
 * Shows a two-column row of topics from a HomeItemTopic: handleView sizes both images to half the
 * usable screen width, onSetupData binds the first two topics to the image and title slots, and a
 * tap on an image opens TopicActivity with the topic stored in that image's tag.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemTopic;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

/**
 * 双栏显示，只显示第 0 和第 1 位。
 */
public class HomeItemTopicViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {

    private SimpleDraweeView ivImage0, ivImage1;
    private TextView tvTitle0, tvTitle1;

    /**
     * Set once in handleView and reused as the maximum length when scaling image URLs.
     */
    private int width;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_topic, null);
    }

    @Override
    public View handleView(View content) {
        // Screen width minus 30dp and 10dp of spacing, halved; e.g. a 1080 px screen at density 3
        // gives (1080 - 90 - 30) / 2 = 480 px per image.
        width = (ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(30) - ContextUtils.dip2px(10)) / 2;
        ivImage0 = (SimpleDraweeView) content.findViewById(R.id.ivImage0);
        ivImage0.getLayoutParams().width = width;
        ivImage1 = (SimpleDraweeView) content.findViewById(R.id.ivImage1);
        ivImage1.getLayoutParams().width = width;
        tvTitle0 = (TextView) content.findViewById(R.id.tvTitle0);
        tvTitle1 = (TextView) content.findViewById(R.id.tvTitle1);
        ivImage0.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
        return super.handleView(content);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        // Null or non-topic data is ignored, so the row keeps whatever it showed before.
        if (data == null || !(data instanceof HomeItemTopic))
            return;
        HomeItemTopic homeItemTopic = (HomeItemTopic) data;
        this.setDataToView(homeItemTopic);
    }

    private void setDataToView(HomeItemTopic topic) {
        List<Topic> topics = topic.getTopicList();
        this.setTopicsToView(topics);
    }

    private void setTopicsToView(List<Topic> topics) {
        // Every topic is visited, but only indexes 0 and 1 get a slot; later ones reach the
        // continue below. With a single topic, slot 1 keeps its earlier title, tag and image.
        for (int i = 0; i < topics.size(); i++) {
            SimpleDraweeView imageView = null;
            Topic topic = topics.get(i);
            String title = topic.getTitle();
            List<String> imgList = topic.getImgUrlList();
            String url = "";
            // Only the first image URL is used; an empty image list leaves url as "".
            if (imgList.size() > 0) {
                url = imgList.get(0);
            }
            if (i == 0) {
                imageView = ivImage0;
                tvTitle0.setText(title);
            } else if (i == 1) {
                imageView = ivImage1;
                tvTitle1.setText(title);
            }

            // With an empty URL, the tag is still set and the previous image is cleared.
            if (imageView == null) {
                continue;
            }

            // The tag is what onClick reads to know which topic to open.
            imageView.setTag(topic);
            if (TextUtils.isEmpty(url)) {
                imageView.setImageURI((Uri) null);
                continue;
            }
            // The URL is scaled with width as its longest side, matching the size set in
            // handleView.
            ImageDisplayUtil.display(imageView, ImageUrlUtils.scaleByMaxLength(url, width));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivImage0:
            case R.id.ivImage1:
                Object obj = view.getTag();
                // Before any binding the tag is null, so a tap does nothing.
                if (obj != null && obj instanceof Topic) {
                    Topic topic = (Topic) obj;
                    TopicActivity.startActivity(context, topic);
                }
                break;
            default:
                break;
        }
    }
}
