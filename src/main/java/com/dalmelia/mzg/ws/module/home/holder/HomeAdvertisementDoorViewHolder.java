/*
 * Shows one tappable advertisement image on the home list with a close button, and keeps the row
 * removed once closed through the shared AppRuntime.homeLogo flag. onSetupData stores the bound
 * HomeItemAdvertisement so that a tap on the image can route its JS-bridge arguments through
 * JSActivity.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemAdvertisement;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class HomeAdvertisementDoorViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {
    private View view;
    private ImageView close;
    private SimpleDraweeView img;
    private RelativeLayout container;
    private HomeItemAdvertisement homeItemAdvertisement;

    public HomeAdvertisementDoorViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public View onCreateView(Context context) {
        this.view = this.rootView;
        init();
        return this.view;
    }

    private void init() {
        img = (SimpleDraweeView) view.findViewById(R.id.img);
        close = (ImageView) view.findViewById(R.id.close);
        container = (RelativeLayout) view.findViewById(R.id.container);

        img.setOnClickListener(this);
        close.setOnClickListener(this);

    }

    @Override
    public void onSetupData(int postition, UIData data) {
        // When the shared flag is already false, the row removes itself from the adapter at its
        // bound position, yet still binds the image below.
        if (!AppRuntime.homeLogo) {
            adapter.removeAt(postition);
        }
        if (data != null && (data instanceof HomeItemAdvertisement)) {
            HomeItemAdvertisement feedTrend = (HomeItemAdvertisement) data;
            homeItemAdvertisement = feedTrend;
            ImageDisplayUtil.display(img, feedTrend.getImg());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img) {
            new JSActivity().go(homeItemAdvertisement.getJSBridgeAgrs(), context);
        } else if (id == R.id.close) {
            // The flag is cleared before removal, so any later bind of this row type also removes
            // itself. removeAt uses the base class's position field, and then the whole adapter is
            // refreshed.
            AppRuntime.homeLogo = false;
            adapter.removeAt(position);
            adapter.notifyDataSetChanged();
        }
    }
}
