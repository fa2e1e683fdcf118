/*
 * Shows up to two topics side by side on the home screen, each as a cover image with its title.
 * init sizes both images to half the usable screen width and listens for their clicks. onSetupData
 * resets both slots and fills them from the topic list, storing a topic as its image's tag.
 * onClick opens the topic screen from that tag.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemTopic;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class HomeItemTopicRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {

    private SimpleDraweeView ivImage0, ivImage1;
    private TextView tvTitle0, tvTitle1;
    private View view;

    private int width;

    public HomeItemTopicRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        view = rootView;
        init();
        return view;
    }

    private void init() {
        // Each image is half of the screen width minus 30dp outer padding and a 10dp gap; for
        // example, 1080px at density 3 gives (1080 - 90 - 30) / 2 = 480.
        width = ContextUtils.getScreenSize()[0];
        width = width - ContextUtils.dip2px(30) - ContextUtils.dip2px(10);
        width = width / 2;

        ivImage0 = (SimpleDraweeView) view.findViewById(R.id.ivImage0);
        ViewGroup.LayoutParams params = ivImage0.getLayoutParams();
        params.width = width;

        ivImage1 = (SimpleDraweeView) view.findViewById(R.id.ivImage1);
        params = ivImage1.getLayoutParams();
        params.width = width;
        tvTitle0 = (TextView) view.findViewById(R.id.tvTitle0);
        tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);

        ivImage0.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
    }

    @Override
    public void onSetupData(int pos, UIData data) {
        if (data != null && data instanceof HomeItemTopic) {
            setDataToView((HomeItemTopic) data);
        }
    }

    private void setDataToView(HomeItemTopic data) {
        setTopicsToView(data.getTopicList());
    }

    private void setTopicsToView(List<Topic> topicList) {
        // Clears tags, images and titles first, so a recycled holder shows nothing from its
        // previous item, including when the new list has fewer than two topics.
        ivImage0.setTag(null);
        ivImage1.setTag(null);
        ivImage0.setImageURI((Uri) null);
        ivImage1.setImageURI((Uri) null);
        tvTitle0.setText("");
        tvTitle1.setText("");
        for (int i = 0; i < topicList.size(); i++) {
            SimpleDraweeView view = null;
            Topic topic = topicList.get(i);

            String title, imgUrl;

            title = topic.getTitle();
            List<String> images = topic.getImgUrlList();
            // Uses only the first image URL, or an empty string when the topic has none.
            imgUrl = images.size() > 0 ? images.get(0) : "";

            if (i == 0) {
                view = ivImage0;
                tvTitle0.setText(title);
            } else if (i == 1) {
                view = ivImage1;
                tvTitle1.setText(title);
            }


            // Topics past index 1 have no slot and are skipped. The tag is set only when there is
            // an image URL, so a topic without one shows its title but is not clickable.
            if (view != null && !TextUtils.isEmpty(imgUrl)) {
                view.setTag(topic);
                ImageDisplayUtil.display(view, ImageUrlUtils.scaleByMaxLength(imgUrl, width));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivImage0:
            case R.id.ivImage1:
                Object obj = v.getTag();
                if (obj != null && obj instanceof Topic) {
                    Topic topic = (Topic) obj;
                    TopicActivity.startActivity(context, topic);
                }
                break;
        }
    }
}
