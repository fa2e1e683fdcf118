/*
 * Binds the home screen's wonderful-life section, which has two topic cards side by side above a
 * vertical list of essences. handleView computes the card width from the screen width, then
 * initView finds the views and applies that width. onSetupData fills the two cards from the first
 * two topics and rebuilds the essence rows. Each card stores its Topic as the view tag, and
 * onClick reads that tag back to open the topic screen. The more button opens the essence list.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Essence;
import com.dalmelia.mzg.core.model.HomeItemWonderfulLife;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

/**
 * 精彩生活那一块
 */
public class WonderfulLifeViewHolder extends BaseViewHolder<UIData>
        implements View.OnClickListener {
    private SimpleDraweeView ivImage0;
    private SimpleDraweeView ivImage1;
    private TextView tvTitle0;
    private TextView tvTitle1;
    //精华列表容器
    private LinearLayout llEssences;
    //照片的宽度
    private int width;
    
    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_wonderful_life, null);
    }
    
    @Override
    public View handleView(View view) {
        int[] screenParams = ContextUtils.getScreenSize();
        int screenWidth = screenParams[0];
        // Each card gets half of the screen width left after the 30dp and 10dp gaps. For example,
        // on a 1080px screen where dip2px(30) is 90 and dip2px(10) is 30, the width is (1080 - 90
        // - 30) / 2 = 480.
        width = (screenWidth - ContextUtils.dip2px(30) - ContextUtils.dip2px(10)) / 2;
        // initView must run after width is set, because it copies width into both image layout
        // params.
        initView(view);
        return super.handleView(view);
    }
    
    @Override
    public void onSetupData(int position, UIData itemData) {
        if (itemData != null && itemData instanceof HomeItemWonderfulLife) {
            HomeItemWonderfulLife homeItemWonderfulLife = (HomeItemWonderfulLife) itemData;
            List<Topic> topics = homeItemWonderfulLife.getTopics();
            // A null or empty topic list leaves the titles and images from an earlier bind in
            // place.
            if (topics != null && topics.size() > 0) {
                setTopicsToView(topics);
            }
            
            List<Essence> essences = homeItemWonderfulLife.getEssences();
            if (essences != null && essences.size() > 0) {
                // Old rows are cleared first so a reused holder does not pile up rows. An empty
                // list skips this step and keeps the old rows.
                llEssences.removeAllViews();
                setEssencesToView(essences);
            }
        }
    }
    
    /**
     * 将精华列表显示
     *
     * @param essences
     *            精华的集合
     */
    private void setEssencesToView(List<Essence> essences) {
        for (int i = 0; i < essences.size(); i++) {
            Essence essence = essences.get(i);
            // Every essence gets a new holder and a new inflated row. No rows are reused.
            EssenceViewHolder essenceViewHolder = new EssenceViewHolder();
            View view = essenceViewHolder.createView(context);
            essenceViewHolder.setDataToView(essence);
            //设置是否需要显示分隔线
            essenceViewHolder.setBottomLineInvisible((i != essences.size() - 1));
            llEssences.addView(view);
        }
    }
    
    /**
     * 将精彩生活显示
     *
     * @param topicList topic信息的集合。
     */
    private void setTopicsToView(List<Topic> topicList) {
        // Only indexes 0 and 1 map to card views. Any further topics are read but show nothing.
        for (int i = 0; i < topicList.size(); i++) {
            String imgUrl = "";
            SimpleDraweeView ivImage = null;
            Topic topic = topicList.get(i);
            String title = topic.getTitle();
            List<String> imgUrlList = topic.getImgUrlList();
            // Only the first image URL of a topic is used.
            if (imgUrlList.size() > 0) {
                imgUrl = imgUrlList.get(0);
            }
            if (i == 0) {
                ivImage = ivImage0;
                tvTitle0.setText(title);
            } else if (i  == 1) {
                ivImage = ivImage1;
                tvTitle1.setText(title);
            }
            // A topic without an image URL sets no tag and no image, so the card keeps any earlier
            // tag and click target.
            if (ivImage != null && !TextUtils.isEmpty(imgUrl)) {
                ivImage.setTag(topic);
                ImageDisplayUtil.display(ivImage, imgUrl);
            }
        }
    }
    
    private void initView(View view) {
        //两个imageView设置相同的宽度。
        ivImage0 = (SimpleDraweeView) view.findViewById(R.id.ivImage0);
        ViewGroup.LayoutParams ivImage0Params = ivImage0.getLayoutParams();
        ivImage0Params.width = width;
        ivImage1 = (SimpleDraweeView) view.findViewById(R.id.ivImage1);
        ViewGroup.LayoutParams ivImage1Params = ivImage1.getLayoutParams();
        ivImage1Params.width = width;
        
        tvTitle0 = (TextView) view.findViewById(R.id.tvTitle0);
        tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);
        llEssences = (LinearLayout) view.findViewById(R.id.llEssences);
        ivImage0.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
        // llMore opens the full essence list and needs no tag.
        view.findViewById(R.id.llMore).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivImage0:
            case R.id.ivImage1:
                // The tag is the Topic stored by setTopicsToView. An untagged card ignores the
                // click.
                Object tag = v.getTag();
                if (tag != null && tag instanceof Topic) {
                    Topic topic = (Topic) tag;
                    TopicActivity.startActivity(context, topic);
                }
                break;
            
            case R.id.llMore:
                EssenceActivity.startActivity(context);
                break;
            
        }
    }
}
