/*
 * Shows the hot feed list, marks each loaded feed as in the hot list, splices recommendation items
 * into the first page, and can jump the list to a position. A scroll that can't happen yet is kept
 * in position and retried after the first page loads.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.http.RefreshedAndUpdatePagerModel;
import com.dalmelia.mzg.core.http.feed.ListHotFeedRequest;
import com.dalmelia.mzg.core.model.Feed;

import java.util.List;

public class ListHotFragment extends ListFeedFragment {
    /**
     * Position still waiting to be scrolled to once the first page arrives; 0 means none is
     * pending.
     */
    private int position;

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListHotFeedRequest.class;
    }

    @Override
    protected void addFeedAtUI(Intent data) {
    }

    public boolean scrollToPosition(int position) {
        boolean ret = scrollToPositionByListView(position);
        // On success the pending value is cleared to 0; on failure it is kept for
        // onFirstPageSuccess to retry. A failed request for position 0 is never retried, because 0
        // is the value for nothing pending.
        this.position = ret ? 0 : position;
        return ret;
    }

    /**
     * Returns false when listView isn't created yet or setSelection throws, true otherwise.
     */
    private boolean scrollToPositionByListView(int position) {
        try {
            if (listView == null) {
                return false;
            }
            listView.setSelection(position);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new RefreshedAndUpdatePagerModel(callback, getRequestClass()) {
            @Override
            protected void postFirstPage(List feeds) {
                super.postFirstPage(feeds);
                if (feeds != null && feeds.size() > 0) {
                    for (Feed feed : (List<Feed>) feeds) {
                        feed.setInNewHot(true);
                    }
                }

                // Each recommendation goes in at its own getPosition, or is appended when that
                // position is at or past the list's end. With 10 feeds, position 3 is inserted at
                // index 3 and position 12 at the end. The topic is wrapped in a new Feed; the
                // other two are inserted as they are. Inserts run in order topic, titled list,
                // interlocution, so each later position counts the items already added.
                if (recommendTopic != null) {
                    Feed feed = new Feed();
                    feed.setTopic(recommendTopic);
                    int position = recommendTopic.getPosition();
                    if (position >= feeds.size()) {
                        feeds.add(feed);
                    } else {
                        feeds.add(recommendTopic.getPosition(), feed);
                    }
                }
                if (recommendListWithTitle != null) {
                    int position = recommendListWithTitle.getPosition();
                    if (position >= feeds.size()) {
                        feeds.add(recommendListWithTitle);
                    } else {
                        feeds.add(position, recommendListWithTitle);
                    }
                }
                if (feedRecommendInterLocution != null) {
                    int position = feedRecommendInterLocution.getPosition();
                    if (position >= feeds.size()) {
                        feeds.add(feedRecommendInterLocution);
                    } else {
                        feeds.add(position, feedRecommendInterLocution);
                    }
                }
            }

            @Override
            protected void postNextPage(List feeds) {
                super.postNextPage(feeds);
                // Later pages get the same hot marking, but no recommendations are inserted.
                if (feeds != null && feeds.size() > 0) {
                    for (Feed feed : (List<Feed>) feeds) {
                        feed.setInNewHot(true);
                    }
                }
            }
        };
    }

    @Override
    public void onFirstPageSuccess(List lists) {
        super.onFirstPageSuccess(lists);
        // Retries a scroll that failed earlier because the list was not ready.
        if (position != 0) {
            scrollToPosition(position);
        }
    }
}
