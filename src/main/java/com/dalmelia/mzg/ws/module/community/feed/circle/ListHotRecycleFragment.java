/*
 * Hot feed list whose pager model marks every loaded feed with setInNewHot(true). On the first
 * page it also inserts up to four recommendation items at positions carried by those items.
 * scrollToPosition starts a smooth scroll; if the scroll cannot start, it stores the target, and
 * onFirstPageSuccess retries it after the first page loads.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.content.Intent;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.http.RefreshedAndUpdatePagerModel;
import com.dalmelia.mzg.core.http.feed.ListHotFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.FeedListFragment;

import java.util.List;

/**
 * 热点
 */
public class ListHotRecycleFragment extends FeedListFragment {
    /**
     * Pending scroll target, where 0 means nothing is pending; a scroll that starts successfully
     * resets it to 0.
     */
    private int position = 0;

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListHotFeedRequest.class;
    }


    public boolean scrollToPosition(int p) {
        // On failure p is stored, and the retry in onFirstPageSuccess uses it.
        boolean result = scrollToPositionByRecycle(p);
        if (result) {
            position = 0;
        } else {
            position = p;
        }
        return result;
    }


    /**
     * Returns false when recyclerView is null or when setting up the scroll throws; returns true
     * once the scroll has started.
     */
    private boolean scrollToPositionByRecycle(final int position) {
        try {
            if (recyclerView == null) {
                return false;
            }
            RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    // SNAP_TO_START lines the target item up with the top edge of the list.
                    return LinearSmoothScroller.SNAP_TO_START;//上方
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            linearLayoutManager.startSmoothScroll(linearSmoothScroller);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected PagerModel getPagerModel(final PagerModel.Callback callback) {
        return new RefreshedAndUpdatePagerModel(callback, getRequestClass()) {

            @Override
            protected void postFirstPage(List list) {
                super.postFirstPage(list);
                // Only the fetched feeds are flagged. The recommendation items added below are
                // inserted after this loop, so they are not flagged.
                if (list != null && list.size() > 0) {
                    for (Object object : list) {
                        Feed feed = (Feed) object;
                        feed.setInNewHot(true);
                    }
                }
                // The topic is wrapped in a new Feed so the adapter maps it to view type 6. Each
                // insert uses the list size at that moment. For example, with 10 items a position
                // of 15 appends at index 10, while a position of 3 inserts at index 3.
                if (recommendTopic != null) {
                    int position;
                    Feed topicF = new Feed();
                    topicF.setTopic(recommendTopic);
                    position = recommendTopic.getPosition();
                    if (position >= list.size()) {
                        list.add(topicF);
                    } else {
                        list.add(recommendTopic.getPosition(), topicF);
                    }
                }
                // The inserts run in order, so each position counts the items already inserted. If
                // the topic and this list both carry position 2, this list ends up at index 2 and
                // the topic moves to index 3.
                if (recommendListWithTitle != null) {
                    int position = recommendListWithTitle.getPosition();
                    if (position >= list.size()) {
                        list.add(recommendListWithTitle);
                    } else {
                        list.add(position, recommendListWithTitle);
                    }
                }
                if (feedRecommendInterLocution != null) {
                    int position = feedRecommendInterLocution.getPosition();
                    if (position >= list.size()) {
                        list.add(feedRecommendInterLocution);
                    } else {
                        list.add(position, feedRecommendInterLocution);
                    }
                }
                if (feedRelativePictureRecommendList != null) {
                    int position = feedRelativePictureRecommendList.getPosition();
                    if (position >= list.size()) {
                        list.add(feedRelativePictureRecommendList);
                    } else {
                        list.add(position, feedRelativePictureRecommendList);
                    }

                }
            }

            @Override
            protected void postNextPage(List list) {
                // Later pages are flagged in the same way but receive no recommendation inserts.
                super.postNextPage(list);
                if (list != null && list.size() > 0) {
                    for (Object object : list) {
                        Feed feed = (Feed) object;
                        feed.setInNewHot(true);
                    }
                }
            }
        };
    }

    @Override
    protected void addFeedAtUI(Intent intent) {

    }

    @Override
    public void onFirstPageSuccess(List data) {
        super.onFirstPageSuccess(data);
        // This retries a scroll that failed earlier; on success scrollToPosition sets position
        // back to 0, so the retry does not repeat on the next first page.
        if (position != 0) {
            scrollToPosition(position);//跳转
        }
    }
}
