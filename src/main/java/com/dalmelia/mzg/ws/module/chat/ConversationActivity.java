/*
 * Runs the message centre screen, which holds one of two lists chosen once in onWmCreate: an
 * ExtraMessageFragment when shouldUseRNChat is true, otherwise an EaseConversationListFragment of
 * chat conversations. On each resume it requests interaction tips and, for GM accounts, plan tips.
 * Each successful reply rebuilds extraMessageList, stores it on the current Account, and refreshes
 * whichever fragment exists. Row clicks are routed by their "jumpType" string through
 * jumpToMessagePage. The showOpenPushTip flag marks whether the turn-on-notifications prompt
 * applies; in conversation-list mode it shifts click positions by one row.
 */
package com.dalmelia.mzg.ws.module.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.notice.InteractTipRequest;
import com.dalmelia.mzg.core.http.notice.ThousandPlanTipRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.community.message.ListFeedQuestionNoticeActivity;
import com.dalmelia.mzg.ws.module.community.message.ListFeedReplyNoticeActivity;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatConversationActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatHistoryContactListActivity;
import com.dalmelia.mzg.ws.react.activity.customer.CustomerListActivity;
import com.dalmelia.mzg.ws.react.activity.message.FeedLikedMessagesActivity;
import com.dalmelia.mzg.ws.react.activity.thousand_plan.ThousandNoticeActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.DynamicPermissionApplyUtils;
import com.dalmelia.mzg.ws.utils.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends EaseBaseActivity {

    private EaseConversationListFragment conversationFragment;
    private ExtraMessageFragment extraMessageFragment;
    /**
     * True when system notifications were off at creation; it is also written under key "show" in
     * the "showOpenPushTip" preferences file, and only closeOpenPushTip sets it back to false.
     */
    private boolean showOpenPushTip = false;
    /**
     * Payload of the last successful InteractTipRequest. While it is null, setExtraMessageList
     * keeps the default tip texts, shows no unread counts and leaves out the admissions and
     * attention rows.
     */
    private JSONObject interactTip;
    /**
     * Payload of the last successful ThousandPlanTipRequest. It is only requested for GM accounts,
     * so for other accounts it stays null and no plan rows are built.
     */
    private JSONObject thousandPlan;
    /**
     * Rows built by setExtraMessageList; this one instance is cleared and refilled on every
     * rebuild, then handed to the Account.
     */
    private List<JSONObject> extraMessageList = new ArrayList<>();

    public static void startActivityWithDialog(final Context context) {
        startActivityWithDialog(context, false);
    }

    public static void startActivityWithDialog(final Context context, final boolean noVetted) {
        // Opens directly when the RN path is used, when there is no Huanxin login error, or when
        // the error code is 0. Otherwise a dialog asks first. Confirming it calls
        // startActivity(context, noVetted), so noVetted is passed on from that path too.
        if (shouldUseRNChat() || AppRuntime.getHuanxinLoginError() == null || AppRuntime.getHuanxinLoginError().getCode() == 0) {
            startActivity(context, noVetted);
        } else {
            DialogUtil.showHuanxinDialog(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(context, noVetted);
                }
            });
        }
    }

    public static void startActivity(Context context) {
        startActivity(context, false);
    }

    /**
     * The extra is only added when true; the conversation click handler reads it with default
     * false, so a missing extra and false behave the same.
     */
    public static void startActivity(Context context, boolean noVetted) {
        Intent intent = new Intent(context, ConversationActivity.class);
        if (noVetted) {
            intent.putExtra("noVetted", true);
        }
        context.startActivity(intent);
    }

    /**
     * 当前通知栏开关是否打开
     * @return boolean
     */
    private boolean isPushOpen() {
        return DynamicPermissionApplyUtils.getInstance().checkNotifySetting(this);
    }

    /**
     * 将 关闭或显示 推送提醒 持久化至SharedPreference
     */
    private void setShowOpenPushTipToSharedPreferences(boolean b) {
        // Writes through the app-wide context from ContextUtils rather than this activity; apply()
        // saves in the background, so the call returns before the write finishes.
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("showOpenPushTip", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("show", b);
        editor.apply();
    }

    /**
     * Matches the jumpType values that setExtraMessageList puts on each row; a string that matches
     * no branch opens nothing. Both plan rows open ThousandNoticeActivity, told apart by the
     * argument 1 or 2.
     */
    private void jumpToMessagePage(String string) {
        if (string.equals("FeedLikedMessagesActivity")) { // 赞与关注
            FeedLikedMessagesActivity.startActivity(context);
        } else if (string.equals("ListFeedReplyNoticeActivity")) { // 评论与@我
            ListFeedReplyNoticeActivity.startActivity(context);
        } else if (string.equals("ListFeedQuestionNoticeActivity")) { // 纹身咨询 艺术家
            ListFeedQuestionNoticeActivity.startActivity(context);
        } else if (string.equals("CustomerListActivity")) { // 客情管理 艺术家
            CustomerListActivity.startActivity(context);
        } else if (string.equals("ThousandNoticeActivity1")) { // 千人计划
            ThousandNoticeActivity.startActivity(context, 1);
        } else if (string.equals("ThousandNoticeActivity2")) { // 签约助手
            ThousandNoticeActivity.startActivity(context, 2);
        } else if (string.equals("AdmissionsAssistant")) { // 招生助手 艺术家 非艺术家
            CommonActivity.startActivity(context, "AdmissionsAssistant");
        } else if (string.equals("AttentionMessages")) { // 关注提醒 艺术家 非艺术家
            // Only the attention row logs an analytics event before it opens its page.
            UMengUtils.onEvent(context, "conversation_attention_remind");
            CommonActivity.startActivity(context, "AttentionMessages");
        } else if (string.equals("ChatConversationActivity")) { // 私信
            ChatConversationActivity.startActivity(context);
        }
    }

    /**
     * Sign 1 means the user asked to turn notifications on, 2 means dismiss, and any other value
     * is ignored. Below Android 8.0, sign 1 does nothing and the prompt stays.
     */
    private void handlePushTipAction(int sign) {
        if (sign == 1){
            /* *****点击开启 ******/
            /* 大于Android8.0及以上才可以开启 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 设置 渠道 推送设置
                NotificationUtil.setChannel();
                // 进入应用 及 系统开启推送设置
                DynamicPermissionApplyUtils.getInstance().openNotifySetting(context);
                // Closes the prompt as soon as the settings screen is opened, without checking
                // whether the user actually turned notifications on.
                closeOpenPushTip();
            }
        } else if (sign == 2) {
            closeOpenPushTip();
        }
    }

    /**
     * Row count from the last setExtraMessageList call. The conversation click handler uses it to
     * tell extra rows from real conversations.
     */
    private int getExtraRow() {
        return extraMessageList.size();
    }

    /**
     * 是否可中止环信，转而使用RN的
     */
    private static boolean shouldUseRNChat() {
        // Reads AppRuntime.closeHX on every call rather than caching it. Both the static launcher
        // and the instance refresh paths depend on it.
        return AppRuntime.closeHX == 1;
    }

    private void setConversationListItemClickListenerToConversationFragment() {
        conversationFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
                    @Override
                    public void onListItemClicked(EMConversation conversation, int position) {
                        // Rows before real conversations are the optional prompt row plus the
                        // extra rows. Example: with 3 extra rows and the prompt shown, the
                        // threshold is 3+1-1 = 3. Position 4 is a conversation, while position 2
                        // falls to the else branch and becomes extra index 1.
                        if (position > getExtraRow() + (showOpenPushTip ? 1 : 0) - 1) {
                            // Positions past the extra rows can still come with no conversation;
                            // such clicks are ignored.
                            if (conversation == null) {
                                return;
                            }
                            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                                // Group conversations open through the group entry point keyed by
                                // conversation id; every other type opens a one-to-one chat with
                                // the id as "userId".
                                ChatActivity.startActivityGroup(ConversationActivity.this, conversation.conversationId());
                            } else {
                                // start chat acitivity
                                Intent intent = new Intent(ConversationActivity.this, ChatActivity.class);
                                intent.putExtra("userId", conversation.conversationId());
                                // Passes this activity's noVetted flag on to the chat screen, so
                                // the flag given to startActivity reaches the chat it opens.
                                if (getIntent().getBooleanExtra("noVetted", false)) {
                                    intent.putExtra("noVetted", true);
                                }
                                startActivity(intent);
                            }
                        } else {
                            // Takes away the prompt row offset so the position indexes the extra
                            // row list, in the order setExtraMessageList built it.
                            position = position - (showOpenPushTip?1:0);
                            // Reads the list that setExtraMessageList stored on the Account, so
                            // this index has to follow that method's row order.
                            JSONObject extraMessage = AccountProvider.getInstance().getAccount().getExtraMessageList().get(position);
                            if (extraMessage.containsKey("jumpType")) {
                                String string = extraMessage.getString("jumpType");
                                jumpToMessagePage(string);
                            }
                        }
                    }

                    @Override
                    public void onListItemLongClicked(final EMConversation conversation, final int position, final EaseConversationList conversationListView, final List<EMConversation> conversationList) {
                        // Long press asks before deleting; "取消" only closes the dialog.
                        new AlertDialog.Builder(ConversationActivity.this)
                                .setMessage("确定删除该会话？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The second argument true also asks the Hyphenate SDK to
                                        // delete the stored messages of this conversation, not
                                        // just the list entry.
                                        EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                                        // Updates the list the view already holds and redraws it,
                                        // instead of reloading every conversation from the SDK.
                                        conversationList.remove(position);
                                        conversationListView.refresh();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }

            @Override
            public void onListItemSubViewClicked(int type) {
                // Sub-view clicks carry the prompt action code: 1 opens the notification settings,
                // 2 dismisses the prompt.
                handlePushTipAction(type);
            }
        });
    }

    /**
     * In RN mode the fragment passes the clicked row object itself, so no position offset is
     * needed; a null row or a row without "jumpType" does nothing.
     */
    private void setExtraMessageItemClickListenerToExtraMessageFragment() {
        extraMessageFragment.setExtraMessageItemClickListener(new ExtraMessageFragment.ExtraMessageItemClickListener() {
            @Override
            public void onListItemClicked(JSONObject extraMessage, int position) {
                if (null == extraMessage) {
                    return;
                }
                if (extraMessage.containsKey("jumpType")) {
                    String string = extraMessage.getString("jumpType");
                    jumpToMessagePage(string);
                }
            }

            @Override
            public void onListItemSubViewClicked(int type) {
                // Same prompt codes as in the conversation-list mode, handled by
                // handlePushTipAction.
                handlePushTipAction(type);
            }
        });
    }

    /**
     * Clears the flag in memory and in preferences, then rebuilds the rows. The rebuild and
     * refresh are needed so the fragment redraws without the prompt row and click offsets drop the
     * extra 1.
     */
    private void closeOpenPushTip() {
        showOpenPushTip = false;
        setShowOpenPushTipToSharedPreferences(false);
        setExtraMessageList();
        // The null checks matter because only the fragment picked in onWmCreate is ever created.
        // If closeHX changes later, the branch chosen here can point at a fragment that does not
        // exist.
        if (shouldUseRNChat()) {
            if (null != extraMessageFragment) {
                extraMessageFragment.refresh();
            }
        } else if (null != conversationFragment) {
            conversationFragment.refresh();
        }
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The prompt flag comes from the notification setting at creation and is saved at once, so
        // the preference matches the screen from the start.
        setContentView(R.layout.activity_chat);
        showOpenPushTip = !isPushOpen();
        setShowOpenPushTipToSharedPreferences(showOpenPushTip);
        if (shouldUseRNChat()) {
            // RN mode: the list shows only the extra rows, and the right-hand button opens the
            // chat contact history.
            extraMessageFragment = new ExtraMessageFragment();
            extraMessageFragment.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatHistoryContactListActivity.startActivity(context);
                }
            });
            setExtraMessageItemClickListenerToExtraMessageFragment();
            // Each mode adds its fragment to R.id.container, so the two fragments are never on
            // screen together.
            getSupportFragmentManager().beginTransaction().add(R.id.container, extraMessageFragment).commit();
        } else {
            // Hyphenate mode: the conversation list shows the prompt and extra rows above the
            // chats, and its right-hand button also opens the contact history.
            conversationFragment = new EaseConversationListFragment();
            conversationFragment.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatHistoryContactListActivity.startActivity(context);
                }
            });
            setConversationListItemClickListenerToConversationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, conversationFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tips are fetched on every resume, so coming back from a detail page reloads the unread
        // counts.
        getInteractTipFromServer();

        // Removes the prompt once notifications are found to be on, for example after the user
        // turned them on in system settings.
        if (showOpenPushTip && isPushOpen()) {
            closeOpenPushTip();
        }
    }

    /**
     * The two requests run independently, and each success rebuilds the whole row list from both
     * latest payloads, so the order replies arrive in does not change the result. Only onSuccess
     * is overridden, so a failed request leaves the earlier payload in place.
     */
    private void getInteractTipFromServer() {
        // 请求用户通栏互动消息未读新着
        new InteractTipRequest(context).execute(new AbsRequest.Callback<JSONObject>() {
            @Override
            public void onSuccess(int code, JSONObject data) {
                interactTip = data;
                setExtraMessageList();
                refreshFragment();
            }
        });
        Account account = AccountProvider.getInstance().getAccount();
        // Plan tips are fetched only for GM accounts; otherwise thousandPlan keeps whatever value
        // it already had.
        if (account.isGM()) {
            // 请求千人计划未读消息 GM
            new ThousandPlanTipRequest(context).execute(new AbsRequest.Callback<JSONObject>() {
                @Override
                public void onSuccess(int code, JSONObject data) {
                    thousandPlan = data;
                    setExtraMessageList();
                    refreshFragment();
                }
            });
        }
    }

    /**
     * Redraws whichever fragment matches the current mode, skipping it if that fragment was never
     * created.
     */
    private void refreshFragment() {
        if (shouldUseRNChat()) {
            if (null != extraMessageFragment) {
                extraMessageFragment.refresh();
            }
        } else if (null != conversationFragment) {
            conversationFragment.refresh();
        }
    }

    /**
     * 将需要展示的ExtraMessage列表配置 并存入Account;
     */
    private void setExtraMessageList() {
        // Clearing first makes each rebuild replace the rows rather than add duplicates. Row
        // order: private chat (RN only), likes, replies, the two artist rows, admissions,
        // attention, then the two plan rows.
        extraMessageList.clear();
        // 构建私信
        Account account = AccountProvider.getInstance().getAccount();
        // The private-message row exists only in RN mode, where it is row 0. In the other mode,
        // chats appear as conversations instead.
        if (shouldUseRNChat()) {
            JSONObject chatJO = new JSONObject();
            chatJO.put("nameStr", "私信");
            chatJO.put("avatarResource", R.drawable.ease_icon_chat);
            if (null != interactTip) {
                if (interactTip.containsKey("contactChatTip")) {
                    JSONObject chatTip = interactTip.getJSONObject("contactChatTip");
                    if (chatTip.containsKey("title")) {
                        chatJO.put("interactTipStr", chatTip.getString("title"));
                    }
                    if (chatTip.containsKey("created")) {
                        chatJO.put("timeStr", chatTip.getString("created"));
                    }
                }
                if (interactTip.containsKey("contactChaTipCount")) {
                    chatJO.put("unreadNumber", interactTip.getIntValue("contactChaTipCount"));
                }
            }
            chatJO.put("jumpType", "ChatConversationActivity");
            extraMessageList.add(chatJO);
        }

        // 构建并更新赞与关注Item
        JSONObject likedJO = new JSONObject();
        likedJO.put("nameStr", "赞与关注");
        likedJO.put("interactTipStr", "平时多点赞，趣友常相伴");
        // The avatar image depends on whether the account is a fan account.
        likedJO.put("avatarResource", account.isFans() ? R.drawable.ease_icon_dynamic :
                R.drawable.ease_icon_dynamic0);
        if (null != interactTip) {
            if (interactTip.containsKey("interactFollowTip")) {
                JSONObject followTip = interactTip.getJSONObject("interactFollowTip");
                if (followTip.containsKey("title")) {
                    likedJO.put("interactTipStr", followTip.getString("title"));
                }
                if (followTip.containsKey("created")) {
                    likedJO.put("timeStr", followTip.getString("created"));
                }
            }
            if (interactTip.containsKey("zanAndLikeCount")) {
                likedJO.put("unreadNumber", interactTip.getIntValue("zanAndLikeCount"));
            }
        }
        likedJO.put("jumpType", "FeedLikedMessagesActivity");
        extraMessageList.add(likedJO);

        // 构建并更新评论与@提醒Item
        JSONObject replyJO = new JSONObject();
        // Fan accounts see the shorter label "评论".
        replyJO.put("nameStr", account.isFans() ? "评论" : "评论与@我的");
        replyJO.put("interactTipStr", "快去跟人打声招呼吧");
        replyJO.put("avatarResource", R.drawable.ease_icon_comment);
        if (null != interactTip) {
            if (interactTip.containsKey("interactTip")) {
                JSONObject tip = interactTip.getJSONObject("interactTip");
                if (tip.containsKey("title")) {
                    replyJO.put("interactTipStr", tip.getString("title"));
                }
                if (tip.containsKey("created")) {
                    replyJO.put("timeStr", tip.getString("created"));
                }
            }
            if (interactTip.containsKey("commentAndAtCount")) {
                replyJO.put("unreadNumber", interactTip.getIntValue("commentAndAtCount"));
            }
        }
        replyJO.put("jumpType", "ListFeedReplyNoticeActivity");
        extraMessageList.add(replyJO);

        // 构建并更新纹身咨询（art）
        if (account.isArtist()) {
            JSONObject questionJO = new JSONObject();
            questionJO.put("nameStr", "纹身咨询");
            questionJO.put("interactTipStr", "同城爱好者又发来咨询啦");
            questionJO.put("avatarResource", R.drawable.ease_icon_consult);
            if (null != interactTip) {
                if (interactTip.containsKey("interactConsultationTip")) {
                    JSONObject questionTip = interactTip.getJSONObject("interactConsultationTip");
                    if (questionTip.containsKey("created")) {
                        questionJO.put("timeStr", questionTip.getString("created"));
                    }
                }
                if (interactTip.containsKey("consultationCount")) {
                    questionJO.put("unreadNumber", interactTip.getIntValue("consultationCount"));
                }
            }
            questionJO.put("jumpType", "ListFeedQuestionNoticeActivity");
            extraMessageList.add(questionJO);

            // 构建并更新客情管理（art）
            JSONObject customerJO = new JSONObject();
            customerJO.put("nameStr", "客情管理");
            customerJO.put("interactTipStr", "实时记录访客联系记录");
            customerJO.put("avatarResource", R.drawable.ease_icon_customer);
            if (null != interactTip) {
                if (interactTip.containsKey("customerManagementTip")) {
                    JSONObject customerTip = interactTip.getJSONObject("customerManagementTip");
                    if (customerTip.containsKey("created")) {
                        customerJO.put("timeStr", customerTip.getString("created"));
                    }
                }
                if (interactTip.containsKey("customerManagementCount")) {
                    customerJO.put("unreadNumber", interactTip.getIntValue("customerManagementCount"));
                }
            }
            customerJO.put("jumpType", "CustomerListActivity");
            extraMessageList.add(customerJO);
        }

        // 构建并更新招生助手
        if (null != interactTip && interactTip.containsKey("cultivationAssistantTip")) {
            JSONObject cultivationAssistantTip = interactTip.getJSONObject("cultivationAssistantTip");
            JSONObject assistantJO = new JSONObject();
            assistantJO.put("nameStr", "招生助手");
            assistantJO.put("avatarResource", R.drawable.ease_icon_admissions);
            if (cultivationAssistantTip.containsKey("title")) {
                assistantJO.put("interactTipStr", cultivationAssistantTip.getString("title"));
            }
            if (cultivationAssistantTip.containsKey("created")) {
                assistantJO.put("timeStr", cultivationAssistantTip.getString("created"));
            }

            if (interactTip.containsKey("cultivationAssistantCount")) {
                assistantJO.put("unreadNumber", interactTip.getIntValue("cultivationAssistantCount"));
            }
            assistantJO.put("jumpType", "AdmissionsAssistant");
            extraMessageList.add(assistantJO);
        }

        // 构建并更新关注提醒
        if (null != interactTip && interactTip.containsKey("followingsNoticeTip")) {
            JSONObject cultivationAssistantTip = interactTip.getJSONObject("followingsNoticeTip");
            JSONObject assistantJO = new JSONObject();
            assistantJO.put("nameStr", "关注提醒");
            assistantJO.put("avatarResource", R.drawable.ease_icon_attention);
            if (cultivationAssistantTip.containsKey("title")) {
                assistantJO.put("interactTipStr", cultivationAssistantTip.getString("title"));
            }
            if (cultivationAssistantTip.containsKey("created")) {
                assistantJO.put("timeStr", cultivationAssistantTip.getString("created"));
            }
            if (interactTip.containsKey("followingsNoticeCount")) {
                assistantJO.put("unreadNumber", interactTip.getIntValue("followingsNoticeCount"));
            }
            assistantJO.put("jumpType", "AttentionMessages");
            extraMessageList.add(assistantJO);
        }

        // 构建并更新千人计划
        if (null != thousandPlan) {
            // A plan row needs its list flag to equal 1. fastjson's getIntValue gives 0 for a
            // missing value, so the containsKey check and the == 1 test both have to pass.
            if (thousandPlan.containsKey("thousandProgramList") && thousandPlan.getIntValue("thousandProgramList") == 1) {
                JSONObject thousandJO = new JSONObject();
                thousandJO.put("nameStr", "千人计划");
                thousandJO.put("avatarResource", R.drawable.ease_icon_thousand_plan);
                if (thousandPlan.containsKey("thousandProgramArr")) {
                    JSONObject thousandProgramArr = thousandPlan.getJSONObject("thousandProgramArr");
                    if (thousandProgramArr.containsKey("title")) {
                        thousandJO.put("interactTipStr", thousandProgramArr.getString("title"));
                    }
                    if (thousandProgramArr.containsKey("created")) {
                        thousandJO.put("timeStr", thousandProgramArr.getString("created"));
                    }
                }
                if (thousandPlan.containsKey("thousandProgram")) {
                    thousandJO.put("unreadNumber", thousandPlan.getIntValue("thousandProgram"));
                }
                thousandJO.put("jumpType", "ThousandNoticeActivity1");
                extraMessageList.add(thousandJO);
            }

            // The signing row follows the same rule with its own keys and opens
            // ThousandNoticeActivity with 2.
            if (thousandPlan.containsKey("signingGuaranteeList") && thousandPlan.getIntValue("signingGuaranteeList") == 1) {
                JSONObject assistantJO = new JSONObject();
                assistantJO.put("nameStr", "签约助手");
                assistantJO.put("avatarResource", R.drawable.ease_icon_sign_helper);
                if (thousandPlan.containsKey("signingGuaranteeArr")) {
                    JSONObject signingGuaranteeArr = thousandPlan.getJSONObject("signingGuaranteeArr");
                    if (signingGuaranteeArr.containsKey("title")) {
                        assistantJO.put("interactTipStr", signingGuaranteeArr.getString("title"));
                    }
                    if (signingGuaranteeArr.containsKey("created")) {
                        assistantJO.put("timeStr", signingGuaranteeArr.getString("created"));
                    }
                }
                if (thousandPlan.containsKey("signingGuarantee")) {
                    assistantJO.put("unreadNumber", thousandPlan.getIntValue("signingGuarantee"));
                }
                assistantJO.put("jumpType", "ThousandNoticeActivity2");
                extraMessageList.add(assistantJO);
            }
        }

        // 存入当前账户中
        AccountProvider.getInstance().getAccount().setExtraMessageList(extraMessageList);
    }

    /**
     * Only defers to the base class; no listener or request here is cancelled on destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
