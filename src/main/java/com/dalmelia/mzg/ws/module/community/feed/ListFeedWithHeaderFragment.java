/*
 * Adds an optional clickable header above the feed list and refreshes its data each time the
 * fragment resumes. The header is built lazily as a SameCityTipView. Subclasses switch the header
 * on or off with needShowHeader, fill it through getSameCityTipViewDataFromServer and
 * setDataToSameCityTipView, and replace the click action in onClickHeaderView.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.view.View;
import android.widget.Toast;

import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.SameCityTipView;

public class ListFeedWithHeaderFragment extends ListFeedWithSendBtnFragment {
    private SameCityTipView sameCityTipView;

    @Override
    protected void addHead() {
        super.addHead();
        // addHeadBeforeHeader runs after the parent's heads are added and before the tip view, so
        // anything a subclass adds there sits between them.
        addHeadBeforeHeader();
        if (needShowHeader()) {
            View headView = getHeadView();
            heads.add(headView);
            headView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onClickHeaderView(v);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needShowHeader()) {
            getSameCityTipViewDataFromServer();
        }
    }

    protected boolean needShowHeader() {
        return true;
    }

    protected void getSameCityTipViewDataFromServer() {

    }

    protected void onClickHeaderView(View v) {
        Toast.makeText(context, "同城筛选", Toast.LENGTH_SHORT).show();
    }

    /**
     * Built once and reused, so later calls return the same view that setDataToSameCityTipView
     * updates.
     */
    protected View getHeadView() {
        if (sameCityTipView == null) {
            sameCityTipView = new SameCityTipView(context);
        }
        return sameCityTipView;
    }

    protected void setDataToSameCityTipView(String city, String count, String type) {
        // Does nothing until getHeadView has built the view, so data set before that is dropped.
        if (sameCityTipView != null) {
            sameCityTipView.setDataToView(city, count, type);
        }
    }

    protected void addHeadBeforeHeader() {

    }

}
