/*
 * Builds the account tab for a store owner: it inflates the layout, snapshots the current account
 * and store from AccountProvider, wires click handlers, and shows order count and amount from
 * StoreInfoRequest, once at creation and again on each pull-to-refresh. The order badge and the
 * conversation row are registered with their alarm managers in initView and unregistered in
 * onDestroy. Every click goes through one onClick switch, which starts an activity or web page, or
 * sends a request whose result picks the screen (audit status, company status). The income page
 * opens in a new H5 page stack, whose manager is released when a REQUEST_NEW_STACK result returns.
 */
package com.dalmelia.mzg.ws.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AlarmPointView;
import com.dalmelia.mzg.base.widget.AvatarView;
import com.dalmelia.mzg.base.widget.TextViewRelativeLayout;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.StoreInfoRequest;
import com.dalmelia.mzg.core.http.city.IsAuthenticationRequest;
import com.dalmelia.mzg.core.http.company.CompanyStatusRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.Store;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.HuanxinAlarmManager;
import com.dalmelia.mzg.ws.alarm.OrderAlarmManager;
import com.dalmelia.mzg.ws.module.chat.ConversationActivity;
import com.dalmelia.mzg.ws.module.collect.ListCollectActivity;
import com.dalmelia.mzg.ws.module.community.base.approve.ApproveActivity;
import com.dalmelia.mzg.ws.module.community.base.approve.AuditActivity;
import com.dalmelia.mzg.ws.module.community.user.MyUserInfoActivity;
import com.dalmelia.mzg.ws.module.company.AuditStoreActivity;
import com.dalmelia.mzg.ws.module.company.CompanyActivity;
import com.dalmelia.mzg.ws.module.company.CreateStoreStepOneActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.module.micro.MicroSiteActivity;
import com.dalmelia.mzg.ws.module.order.ListOrderActivity;
import com.dalmelia.mzg.ws.module.setting.SystemSettingActivity;
import com.dalmelia.mzg.ws.module.user.UserSettingActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.OnLineParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MineFragment extends FansMineFragment implements View.OnClickListener {
    private View rootView;
    public static String ShowActionBar = "showActionbar";
    private TextView tvMoney;
    private TextView tvOrder;
    private AlarmPointView apOrder;
    private View scrollView;
    private TextViewRelativeLayout trSet;
    private TextViewRelativeLayout trCollect;
    private TextViewRelativeLayout trHot;
    private TextViewRelativeLayout trStore;
    private TextViewRelativeLayout trConversation;
    private View ivV;
    private View ivBao;
    private LinearLayout llGoToAudit;
    private PtrClassicFrameLayout ptrFrame;
    private AvatarView ivAvatar;
    private TextView tvName;
    private Picasso picasso;

    private View rlUser;
    /**
     * Snapshots taken once in onCreateView; some later code reads AccountProvider directly
     * instead, so the two can differ if the provider's objects change.
     */
    private Account account;
    private Store store;
    /**
     * Set only when the income page is opened, and released and cleared in onActivityResult.
     */
    private H5PageStackManger h5PageStackManger;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, R.layout.fragment_mine, null);
        picasso = Picasso.with(context);
        // Account and store must be set before initView, which reads account right away for the
        // nickname.
        account = AccountProvider.getInstance().getAccount();
        store = AccountProvider.getInstance().getStore();
        initView();
        return rootView;
    }

    private void initView() {
        tvMoney = (TextView) rootView.findViewById(R.id.tvMoney);
        tvOrder = (TextView) rootView.findViewById(R.id.tvOrder);


        apOrder = (AlarmPointView) rootView.findViewById(R.id.apOrder);

        // Paired with the unregister call in onDestroy, so the badge stays registered for the
        // fragment's whole life.
        OrderAlarmManager.getInstance().register(apOrder);

        scrollView = rootView.findViewById(R.id.scrollView);

        llGoToAudit = (LinearLayout) rootView.findViewById(R.id.llGoToAudit);

        trConversation = (TextViewRelativeLayout) rootView.findViewById(R.id.trConversation);
        // When chat is disabled the row is hidden, gets no click listener and is not registered
        // with the chat alarm manager.
        if (AppRuntime.canNotChat()) {
            trConversation.setVisibility(View.GONE);
        } else {
            trConversation.setVisibility(View.VISIBLE);
            trConversation.setOnClickListener(this);

            HuanxinAlarmManager.getInstance().register(trConversation);

        }
        llGoToAudit.setOnClickListener(this);

        ivV = rootView.findViewById(R.id.ivV);
        ivBao = rootView.findViewById(R.id.ivBao);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.load_more_list_view_ptr_frame);

        rootView.findViewById(R.id.rlIncome).setOnClickListener(this);
        rootView.findViewById(R.id.trFeedback).setOnClickListener(this);

        ivAvatar = (AvatarView) rootView.findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvName.setOnClickListener(this);
        rootView.findViewById(R.id.rlUser).setOnClickListener(this);

        rootView.findViewById(R.id.rlOrder).setOnClickListener(this);

        trStore = (TextViewRelativeLayout) rootView.findViewById(R.id.trStore);
        trHot = (TextViewRelativeLayout) rootView.findViewById(R.id.trHot);
        // The store's hot rank is shown as the row's right-hand text; it is read from the
        // provider, not from the store snapshot.
        trHot.setTextRight(AccountProvider.getInstance().getStore().getHotRankCountry());
        trCollect = (TextViewRelativeLayout) rootView.findViewById(R.id.trCollect);
        trSet = (TextViewRelativeLayout) rootView.findViewById(R.id.trSet);
        trStore.setOnClickListener(this);
        trHot.setOnClickListener(this);
        trCollect.setOnClickListener(this);
        trSet.setOnClickListener(this);

        trCollect = (TextViewRelativeLayout) rootView.findViewById(R.id.trCollect);
        trCollect.setOnClickListener(this);

        rootView.findViewById(R.id.trEdit).setOnClickListener(this);

        trSet = (TextViewRelativeLayout) rootView.findViewById(R.id.trSet);
        trSet.setOnClickListener(this);

        tvName.setText(account.getNickname());
        ivV.setVisibility(AccountProvider.getInstance().getAccount().isV() ? View.VISIBLE : View.GONE);
        ivBao.setVisibility(AccountProvider.getInstance().getAccount().isBao() ? View.VISIBLE : View.GONE);
        // The audit entry is the inverse of the V badge: accounts without the V flag see the
        // entry, accounts with it do not.
        llGoToAudit.setVisibility(AccountProvider.getInstance().getAccount().isV() ? View.GONE : View.VISIBLE);
        // header
        ptrFrame.setLoadingMinTime(1000);
        // Pull is allowed only when scrollView, not the frame's content argument, can no longer
        // scroll up. The header also stays for at least 1000 ms per refresh.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each refresh sends a new request. Both callbacks call refreshComplete, so the
                // header closes even when the request fails.
                StoreInfoRequest storeInfoRequest = new StoreInfoRequest(context);
                storeInfoRequest.execute(new AbsRequest.Callback<JSONObject>() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject store) {
                        // getIntValue yields 0 for a missing key, so a reply without "orderNum"
                        // shows "0" rather than throwing.
                        initOrderInfo(store.getIntValue("orderNum"), store.getIntValue("amount"));
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject json, String msg) {
                        ptrFrame.refreshComplete();
                    }
                });
            }
        });

        // The first load overrides only onSuccess. On failure the two counters keep whatever text
        // the layout gives them.
        StoreInfoRequest storeInfoRequest = new StoreInfoRequest(context);
        storeInfoRequest.execute(new AbsRequest.Callback<JSONObject>() {
            @Override
            public void onSuccess(int statusCode, JSONObject store) {
                initOrderInfo(store.getIntValue("orderNum"), store.getIntValue("amount"));
            }
        });
    }

    @Override
    protected void setupData() {
        tvName.setText(account.getNickname());
        if (!TextUtils.isEmpty(account.getAvatar())) {
            picasso.load(ImageUrlUtils.avatar(account.getAvatar(), 93))
                    .transform(new CircleTranslation(93))
                    .error(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                    .into(ivAvatar);
        }
    }

    void initOrderInfo(int OrderNum, int amount) {
        // Appending "" turns the int into text; for example 12 becomes "12". Passing the int alone
        // to setText would pick the resource-id overload instead.
        tvOrder.setText(OrderNum + "");
        tvMoney.setText(amount + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from initView. The conversation row is passed even when chat
        // was disabled and it was never registered.
        OrderAlarmManager.getInstance().unregister(apOrder);
        HuanxinAlarmManager.getInstance().unRegister(trConversation);
    }

    @Override
    public void onClick(View view) {
        // tvName, rlUser and ivAvatar share one case, so tapping any part of the user header opens
        // the same settings screen.
        switch (view.getId()) {
            case R.id.tvName:
            case R.id.rlUser:
            case R.id.ivAvatar:
                UserSettingActivity.startActivity(context);
                break;
            case R.id.llGoToAudit:
                goToAudit();
                break;
            case R.id.rlOrder:
                goOrder();
                // The order notices are marked read after the order list is started, which clears
                // the badge registered in initView.
                OrderAlarmManager.getInstance().readNotices();
                break;
            case R.id.rlIncome:
                enterInCome();
                break;
            case R.id.trHot:
                // The store id is appended to the query string; for store id 42 the page is loaded
                // with "?storeId=42".
                WebViewActivity.startActivity(context, "人气", "http://n.h5host.example/hot?storeId=" + AccountProvider.getInstance().getStore().getId(), null, null, R.color.main_color);
                break;
            case R.id.trEdit:
                MyUserInfoActivity.startActivity(context, AccountProvider.getInstance().getAccount());
                break;
            case R.id.trStore:
                goStore();
                break;
            case R.id.trCollect:
                goCollect();
                break;
            case R.id.trConversation:
                ConversationActivity.startActivityWithDialog(context);
                break;
            case R.id.trFeedback:
                goFeedBack();
                break;
            case R.id.trSet:
                Intent i = new Intent(context, SystemSettingActivity.class);
                startActivity(i);
                break;
        }

    }

    private void goToAudit() {
        // The reply is compared with "0" as a string. Only "0" opens AuditActivity; any other
        // value, including null, opens ApproveActivity.
        IsAuthenticationRequest request = new IsAuthenticationRequest(context);
        request.setCallback(new AbsRequest.Callback<String>() {
            @Override
            public void onSuccess(int statusCode, String isIdentify) {
                if ("0".equals(isIdentify)) {
                    AuditActivity.startActivity(context);
                } else {
                    ApproveActivity.startActivity(context);
                }
            }
        });
        LCERequestHelper.wrap(request).execute();
    }

    private void previewCard() {
        // Opens the micro site screen; onClick has no case that calls this.
        Intent i = new Intent(context, MicroSiteActivity.class);
        startActivity(i);
    }

    private void goOrder() {
        ListOrderActivity.startActivity(context);
    }

    private void enterInCome() {
        // The fragment itself is passed as the starter, so the stack's result comes back to this
        // fragment's onActivityResult.
        h5PageStackManger = H5PageStackManger.getInstance(null);
        H5WebViewActivity.startNewStackActivity(this, "http://n.h5host.example/personalAccount/index.html", h5PageStackManger.stackId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_NEW_STACK is taken as the return from the income H5 stack. Release that stack and
        // drop the reference so the next entry builds a fresh one.
        if (requestCode == H5WebViewActivity.REQUEST_NEW_STACK && h5PageStackManger != null) {
            h5PageStackManger.release();
            h5PageStackManger = null;
        }
    }

    /**
     * Uses the store snapshot from onCreateView. The transition slides the share screen in with a
     * custom enter animation and no exit animation for this screen.
     */
    public void shareCard() {
        ShareActivity.ShareParams shareParams = getShareParams();
        Intent i = new Intent(context, ShareActivity.class);
        i.putExtra("share_params", shareParams);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.anim_add_feed_in,0);
    }

    private void goCollect() {
        ListCollectActivity.startActivity(context);
    }

    private void goStore() {
        // A companyId that is empty or "0" counts as no company, so the server is asked for
        // status: 0 opens the store audit screen, 1 saves the returned id into the account
        // snapshot and opens the company, and any other value starts store creation. For example,
        // companyId "0" with status 1 and returned id "88" opens company "88", and later taps skip
        // the request.
        if (TextUtils.isEmpty(account.getCompanyId()) || "0".equals(account.getCompanyId())) {
            CompanyStatusRequest companyStatusRequest = new CompanyStatusRequest(context);
            companyStatusRequest.execute(new AbsRequest.Callback<Company>() {
                @Override
                public void onSuccess(int statusCode, Company company) {
                    if (company.getStatus() == 0) {
                        AuditStoreActivity.startActivity(context);
                    } else if (1 == company.getStatus()) {
                        account.setCompanyId(company.getCompanyId());
                        CompanyActivity.startActivity(context, account.getCompanyId());
                    } else {
                        CreateStoreStepOneActivity.startActivity(context);
                    }
                }
            });
        } else {
            CompanyActivity.startActivity(context, account.getCompanyId());
        }

    }

    private ShareActivity.ShareParams getShareParams() {
        // The store name from the snapshot is formatted into the title and content templates held
        // by OnLineParams; the store URL and logo are passed through as they are.
        String url = store.getUrl();
        OnLineParams params = OnLineParams.getInstance();
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTargetUrl(url);
        shareParams.setContent(String.format(params.getShareShopContent(), store.getName()));
        shareParams.setTitle(String.format(params.getShareShopTitle(), store.getName()));
        shareParams.setImageUrl(store.getLogo());
        // A local drawable is set as the default image, separate from the logo URL.
        shareParams.setImageDefault(R.drawable.ic_share_default_avatar);
        return shareParams;
    }

}
