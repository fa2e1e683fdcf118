/*
 * Builds the "我的" profile screen for a fan account. It inflates the layout, wires click handlers
 * for the user header and each menu row, and fills in name, avatar and gender from the account
 * read in onCreateView. initView registers the conversation row with HuanxinAlarmManager and the
 * order row with OrderAlarmManager, and onDestroy unregisters both. onResume redraws the account
 * data and asks the chat manager to check messages. Clicks are routed to activities by view id,
 * and the pull-to-refresh gesture reloads nothing.
 */
package com.dalmelia.mzg.ws.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.ActionBarFragment;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.AvatarView;
import com.dalmelia.mzg.base.widget.TextViewRelativeLayout;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.HuanxinAlarmManager;
import com.dalmelia.mzg.ws.alarm.OrderAlarmManager;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.chat.ConversationActivity;
import com.dalmelia.mzg.ws.module.collect.ListCollectActivity;
import com.dalmelia.mzg.ws.module.community.user.MyUserInfoActivity;
import com.dalmelia.mzg.ws.module.order.ListFansOrderActivity;
import com.dalmelia.mzg.ws.module.setting.SystemSettingActivity;
import com.dalmelia.mzg.ws.module.user.FanUserSettingActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 我的
 */
public class FansMineFragment extends ActionBarFragment implements
        View.OnClickListener {
    public static String ShowActionBar = "showActionbar";
    private View rootView;
    private RelativeLayout rlUser;
    private PtrClassicFrameLayout ptrFrame;
    private TextViewRelativeLayout trCollect;
    private TextViewRelativeLayout trOrder;
    private TextViewRelativeLayout trFeedback;
    private TextViewRelativeLayout trConversation;
    private ImageView ivSex;
    private Picasso picasso;
    /**
     * Read once in onCreateView and reused by every setupData call, so a different Account object
     * returned by the provider later is only picked up when the view is created again.
     */
    private Account account;
    private TextView tvName;
    private TextViewRelativeLayout trSet;
    private AvatarView ivAvatar;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from a container
        // here.
        rootView = View.inflate(context, R.layout.fragment_mine_fans, null);
        picasso = Picasso.with(context);
        account = AccountProvider.getInstance().getAccount();
        initView();
        return rootView;
    }

    private void initView() {
        rlUser = (RelativeLayout) rootView.findViewById(R.id.rlUser);
        rlUser.setOnClickListener(this);
        ivAvatar = (AvatarView) rootView.findViewById(R.id.ivAvatar);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        ivSex = (ImageView) rootView.findViewById(R.id.ivSex);
        // When the view is created again on the same fragment instance, the previous conversation
        // row is unregistered before the field is overwritten, so the manager does not keep the
        // old view.
        if (trConversation != null) {
            HuanxinAlarmManager.getInstance().unRegister(trConversation);
        }
        trConversation = (TextViewRelativeLayout) rootView.findViewById(R.id.trConversation);
        // With chat disabled the row is hidden and is neither registered with the alarm manager
        // nor given a click listener.
        if (AppRuntime.canNotChat()) {
            trConversation.setVisibility(View.GONE);
        } else {
            trConversation.setVisibility(View.VISIBLE);
            HuanxinAlarmManager.getInstance().register(trConversation);
            trConversation.setOnClickListener(this);
        }
        // Same replacement step as for the conversation row, applied to the order row before it is
        // looked up again.
        if (trOrder != null) {
            OrderAlarmManager.getInstance().unregister(trOrder);
        }
        trOrder = (TextViewRelativeLayout) rootView.findViewById(R.id.trOrder);
        trOrder.setOnClickListener(this);
        // Registers the order row with OrderAlarmManager, so that manager holds a reference to
        // this view until onDestroy or until the view is created again.
        OrderAlarmManager.getInstance().register(trOrder, false);
        trCollect = (TextViewRelativeLayout) rootView.findViewById(R.id.trCollect);
        trCollect.setOnClickListener(this);
        rootView.findViewById(R.id.trEdit).setOnClickListener(this);
        trSet = (TextViewRelativeLayout) rootView.findViewById(R.id.trSet);
        trSet.setOnClickListener(this);
        trFeedback = (TextViewRelativeLayout) rootView.findViewById(R.id.trFeedback);
        trFeedback.setOnClickListener(this);
        ptrFrame = (PtrClassicFrameLayout) rootView
                .findViewById(R.id.load_more_list_view_ptr_frame);
        // Keeps the refresh indicator showing for at least 1000 ms.
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the llRoot view is scrolled to its top, instead of
                // the content view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rootView.findViewById(R.id.llRoot), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ends the refresh at once; no data is reloaded, so the pull is visual only.
                ptrFrame.refreshComplete();
            }
        });
    }

    @Override
    public void handleActionbar(ActionBarHelper.ActionBar actionBar) {
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("我的");
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the name, avatar and gender are redrawn when the user returns
        // from another screen such as the edit page.
        setupData();
        HuanxinAlarmManager.getInstance().detectionMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initView.
        OrderAlarmManager.getInstance().unregister(trOrder);
        HuanxinAlarmManager.getInstance().unRegister(trConversation);
    }

    protected void setupData() {
        tvName.setText(account.getNickname());
        // Asks for a 70-size avatar URL, crops it to a circle of the same size, and falls back to
        // the default avatar drawable if loading fails.
        picasso.load(ImageUrlUtils.avatar(account.getAvatar(), 70))
                .transform(new CircleTranslation(70))
                .error(ResourcesUtils.drawable("ic_micro_site_avatar_default"))
                .into(ivAvatar);
        // Only gender 1 gets the male icon; any other value, including 0, gets the female icon.
        ivSex.setBackgroundResource(account.getGender() == 1 ? R.drawable.icon_sex_man
                : R.drawable.icon_sex_woman);
    }

    @Override
    public void onClick(View view) {
        // Routes each clickable row by view id; an id without a case does nothing.
        switch (view.getId()) {
            case R.id.rlUser:
                FanUserSettingActivity.startActivity(context);
                break;
            case R.id.trEdit:
                MyUserInfoActivity.startActivity(context, AccountProvider.getInstance().getAccount());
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
            case R.id.trOrder:
                goOrder();
                // Order notices are marked read right after the order list activity is started.
                OrderAlarmManager.getInstance().readNotices();
                break;
        }
    }

    /**
     * 客服系统
     */
    protected void goFeedBack() {
        // A null or empty service id shows a toast instead; otherwise a temporary User with that
        // id and the nickname "客服" is built just to open the chat.
        if (!TextUtils.isEmpty(AppRuntime.getCsID())) {
            User user = new User();
            user.setId(AppRuntime.getCsID());
            user.setNickname("客服");
            ChatActivity.startActivityWithDialog(context, user);
        } else {
            ToastUtils.showToastSafe("客服系统异常，正在排查中，请稍后使用");
        }
    }

    /**
     * 跳转到订单
     */
    private void goOrder() {
        ListFansOrderActivity.startActivity(context);
    }

    /**
     * 收藏
     */
    private void goCollect() {
        ListCollectActivity.startActivity(context);
    }

    /**
     * The button id is set to the drawable id, and its clicks are sent to this fragment's onClick.
     */
    private void drawActionBarRightBtn() {
        ActionBarHelper.RightBtnInfo btnInfo = new ActionBarHelper.RightBtnInfo();
        btnInfo.id = R.drawable.ic_edit;
        btnInfo.imageResId = R.drawable.ic_edit;
        getActionBarHelper().getActionBar().setRightBtn(new ActionBarHelper.RightBtnInfo[]{btnInfo});
        getActionBarHelper().getActionBar().setOnRightBtnClick(this);
    }
}
