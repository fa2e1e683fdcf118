/*
 * Shows the wonderful-life feed list with a CreatedPagerModel and a WonderfulFeedAdapter that
 * draws two kinds of card. initData reads an optional starting time from the host activity's
 * intent. Each first-page load then sends that time, or clears it, and restarts the index at 0.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.text.TextUtils;
import android.view.View;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.feed.ListWonderfulFeedRequest;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.SimplePagerFragment;
import com.dalmelia.mzg.core.ui.activity.WmBaseAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.WonderfulFeedAdapter;
import com.dalmelia.mzg.ws.module.community.base.feed.WonderfulFeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.WonderfulShareFeedCardViewHolder;

import java.util.ArrayList;

public class ListWonderfulFeedFragment extends SimplePagerFragment {
    /**
     * Null or empty means each first page loads without a time parameter.
     */
    private String lastFeedTime;

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        // time and index are fields of CreatedPagerModel, set here before each first-page request.
        return new CreatedPagerModel(callback,ListWonderfulFeedRequest.class){
            @Override
            protected void preProcessFirstPage(BaseListRequest request) {
                // If the intent gave a time, the first page starts there and sends it. Otherwise
                // time is "0" and no time parameter is sent. The count restarts from 0.
                if (!TextUtils.isEmpty(lastFeedTime)) {
                    time = lastFeedTime;
                    request.appendParam("time", time);
                } else {
                    time = "0";
                    request.removeParam("time");
                }
                index = 0;
                request.appendParam("index", index);
            }
        };
    }

    @Override
    protected void initData() {
        // Kept for every later refresh, so each first page restarts from the same intent time.
        lastFeedTime = getActivity().getIntent().getStringExtra("time");
    }

    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        // not used; the adapter gets its holder types from getHoldTypeList()
        return null;
    }

    @Override
    protected WmBaseAdapter getAdapter() {
        // The adapter gets the holder list from getHoldTypeList instead of the single holder from
        // getViewHolder.
        return new WonderfulFeedAdapter(context, getHoldTypeList());
    }

    protected ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        // Builds a new list on each call, with the regular card holder first and the share card
        // holder second.
        ArrayList<Class<? extends BaseViewHolder>> list = new ArrayList<>();
        list.add(WonderfulFeedCardViewHolder.class);
        list.add(WonderfulShareFeedCardViewHolder.class);
        return list;
    }

    @Override
    protected void init(View rootView) {

    }

    @Override
    protected int getLayoutResId() {
        // Uses the plain endless list layout, which has no send button.
        return R.layout.fragment_endless_listview;
    }
}
