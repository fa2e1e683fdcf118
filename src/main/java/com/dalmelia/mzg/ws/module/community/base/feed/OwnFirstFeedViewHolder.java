/*
 * Shows the fixed first row of the own feed list, whose camera icon posts this holder on the
 * default EventBus; it ignores the bound Feed.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.view.View;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

import de.greenrobot.event.EventBus;

public class OwnFirstFeedViewHolder extends BaseViewHolder<Feed> implements View.OnClickListener {

    protected void initView(View view) {
        view.findViewById(R.id.ivCamera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The whole holder is posted as the event, so subscribers receive the object itself and no
        // data.
        if(resId == ResourcesUtils.id("ivCamera")){
            EventBus.getDefault().post(this);
        }
    }

    @Override
    public View onCreateView(Context context) {
        View view = View.inflate(context, R.layout.item_own_first_feed,null);
        initView(view);
        return view;
    }

    @Override
    public void onSetupData(int position, Feed feed) {

    }
}
