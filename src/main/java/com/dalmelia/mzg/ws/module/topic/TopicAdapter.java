/*
 * Backs a topic list that mixes section title rows with topic rows, and reorders it when a topic
 * is followed or unfollowed. getItemViewType tells the two row kinds apart, and hanlderViewHolder
 * gives topic holders an optional click handler. moveToAttention is called from TopicViewHolder
 * after a follow request succeeds and keeps a "我关注的话题" section at the top: following moves the
 * topic there, and unfollowing removes its entry and drops the section title once the section is
 * empty.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.content.Context;

import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;

import java.util.ArrayList;

public class TopicAdapter extends BaseSimpleAdapter<Topic> {

    private TopicViewHolder.TopicViewItemClick topicViewItemClick;

    public TopicAdapter(Context context, ArrayList<Class<? extends BaseViewHolder>> list) {
        super(context, null, list);
    }

    public TopicAdapter(Context context, ArrayList<Class<? extends BaseViewHolder>> list, TopicViewHolder.TopicViewItemClick topicViewItemClick) {
        super(context, null, list);
        this.topicViewItemClick = topicViewItemClick;
    }

    @Override
    protected void hanlderViewHolder(BaseViewHolder baseViewHolder) {
        // Only topic holders get the handler; with none set, TopicViewHolder opens TopicActivity
        // itself.
        if (topicViewItemClick != null && baseViewHolder instanceof TopicViewHolder) {
            ((TopicViewHolder) baseViewHolder).setTopicViewItem(topicViewItemClick);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Topic topic = dataList.get(position);
        if (topic.isTitleTopic()) {
            return 1;
        }
        return 0;
    }

    /**
     * Following needs at least two rows. Example: with title A, following y in [A, x, y] first
     * gives [Att, A, x, y], then y is removed, then its copy goes to row 1, giving [Att, y', A,
     * x].
     */
    public void moveToAttention(boolean bool, Topic toTopic) {
        if (bool) {
            if (!dataList.get(1).isInAttentionList()) {
                // The old first title is flagged last so that TopicTitleViewHolder shows its top
                // divider under the new section.
                dataList.get(0).setLast(true);
                Topic attentionTitle = toTopic.createTitleTopic("我关注的话题", false);
                dataList.add(0, attentionTitle);
            }
            removeFromTopicList(toTopic);
            //重新建立topic
            Topic topic = toTopic.copyTopic();
            topic.setInAttentionList(bool);
            topic.setFavorite(bool ? "1" : "0");
            dataList.add(1, topic);
        } else {
            // Unfollow targets the attention-list entry with the same id, not the topic's original
            // row.
            int index = getUnAttention(toTopic);
            if (-1 != index) {
                dataList.remove(index);
            }
            // If row 1 is missing or is a title, the attention section is empty. Its title goes,
            // and the next title, if any, loses the divider it had gained.
            if (dataList.size() < 2 || dataList.get(1).isTitleTopic()) {
                dataList.remove(0);
                if (!dataList.isEmpty()) {
                    dataList.get(0).setLast(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void removeFromTopicList(Topic toTopic) {
        dataList.remove(toTopic);
        if (dataList.size() > 0) {
            Topic lastTopic = dataList.get(dataList.size() - 1);
            if (lastTopic.isTitleTopic()) {
                dataList.remove(lastTopic);
            }
        }
    }

    private int getUnAttention(Topic toTopic) {
        int index = -1;
        Topic topic = null;
        for (int i = 0; i < dataList.size(); i++) {
            topic = dataList.get(i);
            if (topic.getId().equals(toTopic.getId()) && topic.isInAttentionList()) {
                index = i;
                break;
            }
        }
        return index;
    }
}
