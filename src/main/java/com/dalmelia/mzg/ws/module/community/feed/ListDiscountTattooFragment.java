/*
 * Shows the discount-tattoo feed list, with an optional flash-sale header on top and a send button
 * that depends on account verification. When needShowSecondsKill is true, addHeadBeforeHeader
 * builds the SecondsKillView header and onCreateView requests its data; an empty or failed
 * response removes the header again. The header's gallery reports touches to onTouch, which turns
 * pull-to-refresh off while the gallery is dragged, so a sideways swipe does not also trigger a
 * refresh. The send button either opens the sales selection screen or explains, through a toast or
 * a dialog, what is still missing before posting is allowed.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.count.FeedCountRequest;
import com.dalmelia.mzg.core.http.discountTattoo.ListDiscountTattooInMallRequest;
import com.dalmelia.mzg.core.http.feed.ListDiscountTattooRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.model.discountTattoo.ListSeckillWithMore;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListDiscountTattooCityActivity;
import com.dalmelia.mzg.ws.module.community.feed.secondskill.view.SecondsKillView;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;
import com.dalmelia.mzg.ws.react.activity.feed.MyFeedsActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesSelectListActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class ListDiscountTattooFragment extends ListFeedWithIndexPagerModelFragment implements View.OnTouchListener {

    /**
     * When true, the next onResume reloads the first page and then clears the flag.
     */
    private boolean refresh = false;
    /**
     * Header view for the flash-sale area; it is null when needShowSecondsKill is false or after
     * removeHeaderView has dropped it, and every use checks for null.
     */
    private SecondsKillView secondsKillView;

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListDiscountTattooRequest.class;
    }

    @Override
    protected void addFeedAtUI(Intent data) {
        Feed feed = (Feed) data.getSerializableExtra("feed");
        // Only feeds of type 10 open MyFeedsActivity; this method ignores any other type.
        if (10 == (feed).getType()) {
            MyFeedsActivity.startActivity(context, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, savedInstanceState);
        // Uses the same condition as addHeadBeforeHeader, so data is only requested when the
        // header view is built.
        if(needShowSecondsKill()){
            getListSeckillFromServer();
        }
        return view;
    }

    /**
     * 获取秒杀表头闪购专区
     */
    private void getListSeckillFromServer(){
        ListDiscountTattooInMallRequest request = new ListDiscountTattooInMallRequest(context);
        request.execute(new AbsRequest.Callback<ListSeckillWithMore>() {
            /**
             * 闪购专区有数据时，就在表头显示闪购专区
             */
            @Override
            public void onSuccess(int statusCode, ListSeckillWithMore listSeckillWithMore) {
                // A null result, or one whose isNull returns true, counts as empty, and an empty
                // area is removed rather than left blank.
                if (listSeckillWithMore!=null&&!listSeckillWithMore.isNull()) {
                    setDataToSecondsKillView(listSeckillWithMore);
                }else {
                    removeHeaderView();
                }

            }

            @Override
            public void onFailure(int statusCode, JSONObject errResponse, String errMsg) {
                // On failure the header is removed as well, so a failed request does not leave an
                // empty header in the list.
                removeHeaderView();
            }
        });
    }

    /**
     * 设置数据到闪购专区
     */
    private void setDataToSecondsKillView(ListSeckillWithMore listSeckillWithMore) {

        if(listSeckillWithMore!=null&&secondsKillView!=null ){
            secondsKillView.setListSeckillWithMore(listSeckillWithMore);
        }
    }

    /**
     * 不显示闪购专区
     */
    private void removeHeaderView() {
        if(secondsKillView!=null) {
            this.listView.removeHeaderView(secondsKillView);
            // Clearing the field turns later calls to this method and to setDataToSecondsKillView
            // into no-ops.
            secondsKillView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {
            refreshData();
            refresh = false;
        }
    }

    @Override
    protected void addHeadBeforeHeader() {
        if(needShowSecondsKill()) {
            secondsKillView = new SecondsKillView(context);
            // Touches on the gallery go to onTouch, which blocks pull-to-refresh while the user
            // swipes it.
            secondsKillView.galleryMaterialScrollView.setOnTouchListener(this);
            heads.add(secondsKillView);
        }
    }

    @Override
    protected void onClickSendBtn(View view) {
        // canSend requires both personal verification (isV) and company verification (isCompanyV).
        // Even then, the app-wide AppRuntime switch can forbid posting, and its reason is shown as
        // a toast.
        if (canSend()) {
            if (AppRuntime.canSendDisCountTattoo()) {
                SalesSelectListActivity.startActivity(getActivity());
            } else {
                Toast.makeText(context, AppRuntime.canNotSendDisCountTattooDesc(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Account account = AccountProvider.getInstance().getAccount();
            // Without personal verification, a tip dialog says that both verifications are needed.
            // With it, only company verification is missing, so the dialog offered depends on
            // whether the account already has a company.
            if (!account.isV()) {
                String tips = "您需先通过实名认证，且所在机构通过店铺认证后才可发布特价纹身";
                DialogUtil.getTipNameApproveDialog(context,tips);
            } else {
                DialogList dialogList = AppRuntime.getDialogList();
                // When no dialog list is available, nothing is shown.
                if (dialogList != null) {
                    if (account.haveCompany()) {
                        showDialog(dialogList.getApproveCompany());
                    } else {
                        showDialog(dialogList.getCreateCompany());
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null dialog; otherwise it shows the dialog as a CustomDialogFragment,
     * built from the dialog's bundle, under the tag companyDialog.
     */
    protected void showDialog(Dialog d) {
        if (d != null) {
            CustomDialogFragment df = new CustomDialogFragment();
            Bundle bd = df.createBundle(d);
            df.setArguments(bd);

            df.show(getActivity().getFragmentManager(), "companyDialog");
        }
    }

    @Override
    public void onClickHeaderView(View view) {
        // Opens the city list with the ADD_FEED request code.
        ListDiscountTattooCityActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
    }

    protected boolean canSend() {
        return AccountProvider.getInstance().getAccount().isCompanyV() && AccountProvider.getInstance().getAccount().isV();
    }

    @Override
    protected void getSameCityTipViewDataFromServer() {
        // The tip shows a placeholder count of 999+ at once; only a successful count request for
        // the account's city replaces it with the real number.
        this.setDataToSameCityTipView("同城特价纹身", 999 + "+", "条特价纹身信息 >");

        String cityCode = AccountProvider.getInstance().getAccount().getCity();
        FeedCountRequest request = new FeedCountRequest(context);
        request.setType("tattooPreferentialCount")
                .setCityCode(cityCode)
                .execute(new AbsRequest.Callback<Integer>() {
                    @Override
                    public void onSuccess(int statusCode, Integer object) {
                        setDataToSameCityTipView("同城特价纹身", object + "", "条特价纹身信息 >");
                    }
                });
    }

    @Override
    protected boolean hideSendBtn() {
        Account account = AccountProvider.getInstance().getAccount();
        // A missing account or a fans account hides the send button.
        return (account == null || account.isFans());
    }

    /**
     * 是否显示闪购专区  由子类定制
     */
    protected boolean needShowSecondsKill(){
        // Subclasses return false to drop both the header view and its request.
        return true;
    }

    @Override
    protected boolean canPullToRefresh() {
        // Reads this class's own flag, which onTouch sets and clears.
        return canPullToRefresh;
    }

    private boolean canPullToRefresh = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move block pull-to-refresh and up or cancel allows it again. Other actions leave
        // the flag as it is.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                canPullToRefresh = false;
                break;
            case MotionEvent.ACTION_MOVE:
                canPullToRefresh = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                canPullToRefresh = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the gallery still scrolls normally.
        return false;
    }
}
