/*
 * Binds one topic row: picture, title, description and a follow button, with bottom padding set by
 * whether the row ends its section. A tap on the follow button sends a follow or unfollow request
 * through AttentionTopic. On success the topic's favorite flag is updated and
 * TopicAdapter.moveToAttention reorders the list. A tap elsewhere on the row goes to the handler
 * TopicAdapter injected, or opens TopicActivity when there is none. The data, context and adapter
 * fields it uses come from BaseViewHolder.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.topic.AttentionTopic;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class TopicViewHolder extends BaseViewHolder<Topic> implements View.OnClickListener {

    public TextView tvTitle;
    public TextView tvDesc;
    public TextView tvAttention;
    public SimpleDraweeView ivPic;
    private View root;
    private TopicViewItemClick topicViewItemClick;

    public void setTopicViewItem(TopicViewItemClick topicViewItemClick) {
        this.topicViewItemClick = topicViewItemClick;
    }

    @Override
    public View onCreateView(Context context) {
        root = View.inflate(context, R.layout.item_topic, null);
        init();
        return root;
    }

    @Override
    public void onSetupData(int position, Topic data) {
        if (!TextUtils.isEmpty(data.getImgUrlList().get(0))) {
            ImageDisplayUtil.display(ivPic, ImageUrlUtils.avatar(data.getImgUrlList().get(0),60));
        } else {
            ImageDisplayUtil.display(ivPic, "res://com.dalmelia.mzg.ws/" + R.drawable.ease_default_image);
        }
        tvTitle.setText(data.getTitle());
        tvDesc.setText(data.getDesc());
        setDataToAttention(data);
        // Rows flagged last, at the end of a section, get 15dp of bottom padding and all others
        // get 12dp.
        if (data.isLast()) {
            root.setPadding(0, 0, 0, ContextUtils.dip2px(15));
        } else {
            root.setPadding(0, 0, 0, ContextUtils.dip2px(12));
        }
    }

    private void setDataToAttention(Topic data) {
        if (data.isInAttentionList()) {
            // Rows inside the attention section hide the button; INVISIBLE keeps its space so the
            // layout does not shift.
            tvAttention.setVisibility(View.INVISIBLE);
        } else {
            tvAttention.setVisibility(View.VISIBLE);
            tvAttention.setSelected(data.isFavorite());
            tvAttention.setText(data.isFavorite() ? "已关注" : "+ 关注");
        }
    }

    private void init() {
        ivPic = root.findViewById(R.id.ivPic);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvDesc = root.findViewById(R.id.tvDesc);
        tvAttention = root.findViewById(R.id.tvAttention);
        tvAttention.setOnClickListener(this);
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAttention:
                // This toggles, so a topic that is already followed sends an unfollow request.
                attention(!data.isFavorite());
                break;
            default:
                if (topicViewItemClick != null) {
                    topicViewItemClick.onClickItem(data);
                } else {
                    TopicActivity.startActivity(context, data);
                }
                break;
        }

    }

    private void attention(final boolean bool) {
        // The row is disabled while the request runs and is re-enabled in both callbacks.
        root.setEnabled(false);
        AttentionTopic attentionTopic = new AttentionTopic(context);
        if (bool) {
            attentionTopic.attention(data);
        } else {
            attentionTopic.unAttention(data);
        }
        attentionTopic.execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void aVoid) {
                // The new state is stored as "1" or "0" on this row's own topic before the adapter
                // reorders the list.
                data.setFavorite(bool ? "1" : "0");
                moveToAttention(bool, data);
                root.setEnabled(true);
            }

            @Override
            public void onFailure(int code, JSONObject response, String error) {
                super.onFailure(code, response, error);
                root.setEnabled(true);
            }
        });
    }

    private void moveToAttention(boolean bool, Topic topic) {
        if (adapter instanceof TopicAdapter) {
            ((TopicAdapter) adapter).moveToAttention(bool, topic);
        }
    }

    public interface TopicViewItemClick {
        void onClickItem(Topic topic);
    }
}
