/*
 * Shows three image slots in a row: the first two open topics and the third is a fixed entry to
 * the followed-topics list. initView sizes each image and collects the images and titles into two
 * parallel lists indexed by slot (0, 1, 2). setData binds a private copy of the topics. onClick
 * maps each slot id back to the topic at that index, so it depends on the list stored by setData.
 */
package com.dalmelia.mzg.ws.module.community.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.topic.ListAttentionTopicActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 话题入口，前两个为话题，最后一个为“更多”
 */
public class TopicsView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private List<Topic> topicList;

    private SimpleDraweeView ivImage0;
    private TextView tvTitle0;
    private SimpleDraweeView ivImage1;
    private TextView tvTitle1;
    private SimpleDraweeView ivImage2;
    private TextView tvTitle2;

    private List<SimpleDraweeView> imageViewList = new ArrayList<>();
    private List<TextView> titleViewList = new ArrayList<>();

    public TopicsView(Context context) {
        super(context);
        this.init(context);
    }

    public TopicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TopicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        this.initView();
    }

    private void initView() {

        // Example: with a 1080 px screen, and the two dip2px calls giving 30 and 24, the width is
        // 1080 - 30 - 48 = 1002 and unitSize is 1002 / 7 = 143 after integer division.
        int screenWidth = ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(10) - ContextUtils.dip2px(8) * 2;
        int unitSize = screenWidth / 7;

        LayoutInflater.from(mContext).inflate(R.layout.view_topics, this);

        ivImage0 = (SimpleDraweeView) findViewById(R.id.ivImage0);
        ViewGroup.LayoutParams params0 = ivImage0.getLayoutParams();
        // Each image is given three units, for example 429 px with the numbers above.
        params0.width = unitSize * 3;
        tvTitle0 = (TextView) findViewById(R.id.tvTitle0);
        ivImage0.setOnClickListener(this);
        // The order of adding sets the slot index that setDataToView and onClick rely on.
        imageViewList.add(ivImage0);
        titleViewList.add(tvTitle0);

        ivImage1 = (SimpleDraweeView) findViewById(R.id.ivImage1);
        ViewGroup.LayoutParams params1 = ivImage1.getLayoutParams();
        params1.width = unitSize * 3;
        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        ivImage1.setOnClickListener(this);
        imageViewList.add(ivImage1);
        titleViewList.add(tvTitle1);

        ivImage2 = (SimpleDraweeView) findViewById(R.id.ivImage2);
        ViewGroup.LayoutParams params2 = ivImage2.getLayoutParams();
        params2.width = unitSize * 3;
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
        ivImage2.setOnClickListener(this);
        imageViewList.add(ivImage2);
        titleViewList.add(tvTitle2);

    }


    public void setData(List<Topic> topicList) {

        // Copying keeps the placeholder added in setDataToView out of the caller's list, and each
        // bind starts from a fresh copy, so placeholders never pile up.
        this.topicList = new ArrayList<>(topicList);

        setDataToView();
    }

    private void setDataToView() {

        // Appends an empty Topic so the trailing "more" slot is counted. It goes into this view's
        // own copy, so the caller's list stays as it was.
        topicList.add(new Topic());

        // count is the smaller of the list size (placeholder included) and 3. With 0 topics it is
        // 1, so only the "more" slot shows. With 1 topic it is 2, so slots 0 and 2 show. With 2 or
        // more it is 3, so every slot shows.
        int count = topicList.size() > imageViewList.size() ? imageViewList.size() : topicList.size();

        for (int i = imageViewList.size() - 1; i >= 0; i--) {
            SimpleDraweeView imageView = imageViewList.get(i);
            TextView titleView = titleViewList.get(i);

            // Real topics fill the slots before the last one; the last slot always shows "more".
            if (i < count - 1 || i == imageViewList.size() - 1) {
                imageView.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);

                // For the last slot this caps the index at count - 1 so it stays valid with fewer
                // than three entries. With 0 topics it reads index 0, the placeholder.
                Topic topic = topicList.get(Math.min(i, count - 1));
                List<String> imgUrlList = topic.getImgUrlList();

                if (i == imageViewList.size() - 1){
                    imageView.setImageResource(R.drawable.bg_more);
                } else {
                    // A topic with no image URL shows whatever image the slot had before. URLs are
                    // scaled to the width set in initView.
                    if (imgUrlList.size() > 0)
                        ImageDisplayUtil.display(imageView, ImageUrlUtils.scaleByMaxLength(imgUrlList.get(0), imageView.getLayoutParams().width));
                }

                // The "more" slot never shows a title.
                titleView.setText(i == imageViewList.size() - 1 ? "" : topic.getTitle());

            } else {
                // Unused slots become INVISIBLE, not GONE, so the row keeps its spacing. A later
                // bind with more topics shows them again.
                imageView.setVisibility(INVISIBLE);
                titleView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivImage0:
            case R.id.ivImage1:
                // A visible topic slot always has index below count - 1, so index 0 or 1 holds a
                // real topic and not the placeholder.
                goTopicActivity(topicList.get(v.getId() == R.id.ivImage0 ? 0 : 1));
                break;
            case R.id.ivImage2:
                // The "more" slot does not read topicList.
                ListAttentionTopicActivity.startActivity(mContext);
                break;
        }
    }

    private void goTopicActivity(Topic topic){

        // Hands the chosen topic to TopicActivity.
        TopicActivity.startActivity(mContext,topic);
    }
}
