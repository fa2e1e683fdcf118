/*
 * Topic list for the topics the logged-in account follows. It replaces the pager model with one
 * built on ListAttentionTopicRequest carrying the account id. Its adapter is built without a click
 * listener. The first page is headed by a title row whose text depends on whether the first topic
 * is in the attention list.
 */
package com.dalmelia.mzg.ws.module.topic;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.topic.ListAttentionTopicRequest;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;

import java.util.List;

public class ListAttentionTopicFragment extends ListTopicFragment {

    @Override
    protected void initPagerModel() {
        // Called from the parent's initView after initCallback, so callback is already set.
        indexPagerModel = new IndexPagerModel(callback, ListAttentionTopicRequest.class);
        BaseListRequest request = indexPagerModel.getRequest();
        if (request instanceof ListAttentionTopicRequest) {
            ((ListAttentionTopicRequest)request).setUserId(AccountProvider.getInstance().getAccount().getId());
        }
    }

    @Override
    protected BaseSimpleAdapter<Topic> getAdapter() {
        // Unlike the parent, no click listener is passed here, so item taps are not tied to
        // onClickItem through this adapter.
        return  new TopicAdapter(context, getHoldTypeList());
    }

    @Override
    protected void preProcess(List<Topic> data) {
        // The parent calls preProcess only with a non-empty first page, so index 0 exists.
        Topic tmp = data.get(0);
        boolean attention = tmp.isInAttentionList();
        String title = "热门话题";
        if (attention) {
            title = "我关注的话题";
        }
        Topic des = tmp.createTitleTopic(title, false);
        data.add(0, des);
    }
}
