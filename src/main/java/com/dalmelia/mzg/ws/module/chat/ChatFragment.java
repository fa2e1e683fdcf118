/*
 * Runs one chat conversation on top of the EaseUI chat fragment, adding its own menus, tip banners
 * and custom message types. setUpView starts an HxUserCheckRequest for the partner; its success
 * fills checkUser and user, which then decide the title, the article menu, the tip banner, the
 * extend-menu items and whether price, pay, card, work and image features are allowed. Custom
 * content is sent as text messages carrying an int "message_type" attribute plus fields such as
 * title, content, img and jump, and taps on received ones are routed by that same attribute. Three
 * observers and EventBus are registered during setup and released in onDestroy. Payment results
 * come back through a SharedPreferences map that onResume checks.
 */
package com.dalmelia.mzg.ws.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenu;
import com.hyphenate.easeui.widget.PopupWindowList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.eventbus.EventBusHelper;
import com.dalmelia.mzg.core.http.BannedUserRequest;
import com.dalmelia.mzg.core.http.huanXin.ChatPayOrderStateRequest;
import com.dalmelia.mzg.core.http.huanXin.PostContentToServerRequest;
import com.dalmelia.mzg.core.http.huanXin.SendSpecialPriceTipRequest;
import com.dalmelia.mzg.core.http.product.PortfolioRequest;
import com.dalmelia.mzg.core.http.user.HxUserCheckRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.annual.Annual;
import com.dalmelia.mzg.core.model.chatHistory.CheckUser;
import com.dalmelia.mzg.core.model.chatHistory.ReceiptMessage;
import com.dalmelia.mzg.core.model.product.Portfolio;
import com.dalmelia.mzg.core.model.user.SendUser;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.manager.ProductsObserver;
import com.dalmelia.mzg.ws.manager.SpecialtattooObserver;
import com.dalmelia.mzg.ws.manager.UserObserver;
import com.dalmelia.mzg.ws.module.chat.history.ChatHistoryActivity;
import com.dalmelia.mzg.ws.module.chat.utils.MessageUtil;
import com.dalmelia.mzg.ws.module.chat.view.ChatMenuView;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.dialog.ChangeWxDialog;
import com.dalmelia.mzg.ws.module.dialog.SeeWxDialog;
import com.dalmelia.mzg.ws.module.dialog.annualDialog.NameApproveDialog;
import com.dalmelia.mzg.ws.react.activity.ChatUserActivity;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.SystemMessagesActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatArticleListActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatPayActivity;
import com.dalmelia.mzg.ws.react.activity.product.ProductListActivity;
import com.dalmelia.mzg.ws.react.activity.product.SaleListActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.react.activity.user.UserListActivity;
import com.dalmelia.mzg.ws.react.modules.HXUtilsModule;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg_pub.images.SelectImageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChatFragment extends EaseChatFragment
        implements EaseChatFragment.EaseChatFragmentHelper, View.OnClickListener,
        DialogUtil.OnEaseWorkClickListener, ProductsObserver.ProductsObserverInterf,
        UserObserver.UserObserverInterf, DialogUtil.OnEaseSendClickListener,
        SpecialtattooObserver.UserObserverInterf,
        EaseChatMessageList.MessageQuestionListItemClickListener,
        ChangeWxDialog.OnClickChangeWxDialogListener, ChatMenuView.ChatMenuViewListener {
    /**
     * Ids given to registerExtendMenuItem and switched on in onExtendMenuItemClick; they must stay
     * distinct because the switch tells menu items apart only by these values.
     */
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    static final int ITEM_WORK = 4;
    static final int ITEM_PRICE = 5;
    static final int ITEM_PAY = 6;
    static final int ITEM_CARD = 7;
    static final int ITEM_RECEIPT = 8;
    /**
     * Shared singleton used both for picking local images (selectPicFromLocal, onActivityResult)
     * and for passing network URLs to the image viewer (goFeedPicDetailActivity); each use clears
     * it first so leftovers from the other use don't leak in.
     */
    private SelectImageService selectImageService;
    /**
     * Result of HxUserCheckRequest, null until it succeeds; every capability check in this class
     * (canSendPrice, canPay, canSendCard, canShowImages, canSendImage, canSendWork) falls to the
     * "not allowed" branch while it is null.
     */
    private CheckUser checkUser;
    /**
     * Fetched only when the local account is not a fan, so for fans it stays null and onClickWorks
     * always shows the no-works toast.
     */
    private Portfolio portfolio;
    /**
     * Chat partner, set when HxUserCheckRequest succeeds; if the response has no user, it is a new
     * User with only its id set to toChatUsername. It is null until then, and many handlers read
     * it directly.
     */
    private User user;

    /**
     * Makes the "map" fragment argument produce its price message only on the first onResume, not
     * on every return to the screen.
     */
    private boolean isNotFirstOnResume;
    /**
     * Latest long-click popup; showPopWindows replaces it each time, and its item listener hides
     * it after any choice.
     */
    private PopupWindowList mPopupWindowList;
    /**
     * Created only in initChatMenu, which runs only when showArticleEnter is true, so callers
     * outside the ChatMenuView callback must check it for null.
     */
    private ChatMenuView chatMenuView;

    /**
     * No custom chat rows are added.
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    /**
     * Extend menu items are registered in registerExtendMenuItems once the chat user is loaded.
     */
    @Override
    protected void registerExtendMenuItem() {
    }

    /**
     * Toast text shown when checkUser refuses price, card or work sending.
     */
    private String tipContent = "对方版本过低，无法接受此消息";

    /**
     * The string, drawable and id arrays of each set are index-aligned: entry i of all three
     * describes one menu item, so they must keep the same length and order. This set holds all
     * seven items.
     */
    protected int[] itemStrings = {R.string.ease_work, R.string.ease_pic, R.string.ease_photo, R.string.ease_location, R.string.ease_price, R.string.ease_pay, R.string.ease_card};
    protected int[] itemdrawables = {R.drawable.ease_work_selector, R.drawable.ease_pic_selector, R.drawable.ease_photo_selector, R.drawable.ease_location_selector, R.drawable.ease_price_selector, R.drawable.ease_pay_selector, R.drawable.ease_card_selector};
    protected int[] itemIds = {ITEM_WORK, ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_LOCATION, ITEM_PRICE, ITEM_PAY, ITEM_CARD};

    /**
     * Same as the full set minus the ITEM_PAY entry.
     */
    protected int[] itemStrings0 = {R.string.ease_work, R.string.ease_pic, R.string.ease_photo, R.string.ease_location, R.string.ease_price, R.string.ease_card};
    protected int[] itemdrawables0 = {R.drawable.ease_work_selector, R.drawable.ease_pic_selector, R.drawable.ease_photo_selector, R.drawable.ease_location_selector, R.drawable.ease_price_selector, R.drawable.ease_card_selector};
    protected int[] itemIds0 = {ITEM_WORK, ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_LOCATION, ITEM_PRICE, ITEM_CARD};

    /**
     * Fan sets leave out the work and price items; this one keeps pay.
     */
    protected int[] itemStringsFan = {R.string.ease_pic, R.string.ease_photo, R.string.ease_location, R.string.ease_pay, R.string.ease_card};
    protected int[] itemdrawablesFan = {R.drawable.ease_pic_selector, R.drawable.ease_photo_selector, R.drawable.ease_location_selector, R.drawable.ease_pay_selector, R.drawable.ease_card_selector};
    protected int[] itemIdsFan = {ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_LOCATION, ITEM_PAY, ITEM_CARD};

    /**
     * Fan set without work, price or pay; registerExtendMenuItems uses this one when the local
     * account is a fan.
     */
    protected int[] itemStringsFan0 = {R.string.ease_pic, R.string.ease_photo, R.string.ease_location, R.string.ease_card};
    protected int[] itemdrawablesFan0 = {R.drawable.ease_pic_selector, R.drawable.ease_photo_selector, R.drawable.ease_location_selector, R.drawable.ease_card_selector};
    protected int[] itemIdsFan0 = {ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_LOCATION, ITEM_CARD};

    /**
     * allMessageList and allImageMessageList are filled by MessageUtil on the background thread
     * from getAllImageMessage and read in insertMessageToShowImageMessageList; both paths lock
     * allImageMessageList. showImageMessageList holds the image messages handed to the viewer for
     * one tap.
     */
    protected List<EMMessage> allMessageList = new ArrayList<>();
    protected List<EMMessage> allImageMessageList = new ArrayList<>();
    protected List<EMMessage> showImageMessageList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // EventBus registration lets onEventMainThread(ReceiptMessage) receive receipt events; it
        // is paired with the unregister in onDestroy.
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void setUpView() {
        // The helper is set before super.setUpView, so any helper callbacks made during the base
        // setup already reach this fragment.
        setChatFragmentHelper(this);
        selectImageService = SelectImageService.getInstance();
        super.setUpView();
        // Before the partner loads, showArticleEnter is false, so this button opens
        // ChatUserActivity; once the special partner id is loaded, it opens the article list
        // instead.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showArticleEnter()) {
                    ChatArticleListActivity.startActivity(getActivity());
                } else {
                    ChatUserActivity.startActivity(getActivity(), toChatUsername);
                }
            }
        });
        // System-message conversations are read-only: both the input menu and the right title
        // button are hidden.
        if (AppRuntime.isSystemMessageUserId(toChatUsername)) {
            inputMenu.setVisibility(View.GONE);
            titleBar.getRightLayout().setVisibility(View.GONE);
        }
        // setBounds is needed because TextView.setCompoundDrawables draws a drawable at its own
        // bounds; without it the icon would have zero size.
        if (AppRuntime.officialAccountList != null && AppRuntime.officialAccountList.size() > 0) {
            if (AppRuntime.officialAccountList.contains(toChatUsername)) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_official_message);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleBar.getTitleView().setCompoundDrawables(null, null, drawable, null);
            }
        }
        JSUnreadMessageCount.saveUnreadMessageCountToNative();


        // These registrations must stay paired with the unregist calls in onDestroy, or this
        // fragment would stay referenced by the singletons after it is destroyed.
        ProductsObserver.getInstance().regist(this);
        UserObserver.getInstance().regist(this);
        SpecialtattooObserver.getInstance().regist(this);

        // The callback only stores the portfolio; nothing waits on it, so onClickWorks can run
        // before it arrives and then treats the portfolio as empty.
        if (!AccountProvider.getInstance().getAccount().isFans()) {
            PortfolioRequest request = new PortfolioRequest(getActivity());
            request.execute(new AbsRequest.Callback<Portfolio>() {
                @Override
                public void onSuccess(int statusCode, Portfolio body) {
                    portfolio = body;
                }
            });
        }
        // Central setup request. Its success handler must set user before calling
        // showArticleEnter, showTip and registerExtendMenuItems, because all three read the
        // partner's id or flags.
        HxUserCheckRequest request = new HxUserCheckRequest(getActivity()).setUserId(toChatUsername);
        request.setCallback(new AbsRequest.Callback<CheckUser>() {
            @Override
            public void onSuccess(int statusCode, CheckUser body) {
                checkUser = body;
                User chatUser;
                // Example: a null body gives a User whose id is toChatUsername and whose nickname
                // is empty, so the title keeps whatever the base set and the tips and menus are
                // built from default flags.
                if (body != null && body.getUser() != null) {
                    chatUser = body.getUser();
                } else {
                    chatUser = new User();
                    chatUser.setId(toChatUsername);
                }
                user = chatUser;
                if (!TextUtils.isEmpty(chatUser.getNickname())) {
                    titleBar.setTitle(chatUser.getNickname());
                }
                if (showArticleEnter()) {
                    initChatMenu();
                }
                titleBar.setRightImageResource(R.drawable.icon_chat_right);
                showTip(chatUser);
                registerExtendMenuItems();
                // The menus and tips are already built before this check, so a cancelled account
                // still shows them briefly before the toast and finish.
                if (body != null && body.isCancel()) {
                    ToastUtils.showToastSafe("账号已注销");
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject body, String err) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        LCERequestHelper.wrap(request).execute();

    }

    /**
     * True only once the partner is loaded and its id equals the literal "146555"; before loading
     * it is false.
     */
    private boolean showArticleEnter() {
        if (user != null) {
            String id = user.getId();
            return "146555".equals(id);
        }
        return false;
    }

    /**
     * Picks the extend-menu item set. In both branches of the partner's isFans the choice turns on
     * the local account: a fan account gets itemStringsFan0 (picture, photo, location, card) and
     * any other account gets itemStrings0 (adds work and price). Items are appended, so this
     * should run once per loaded partner.
     */
    private void registerExtendMenuItems() {
        if (user.isFans()) {//该聊fans
            if (AccountProvider.getInstance().getAccount().isFans()) {//该自己fans
                for (int i = 0; i < itemStringsFan0.length; i++) {
                    inputMenu.registerExtendMenuItem(itemStringsFan0[i], itemdrawablesFan0[i], itemIdsFan0[i], extendMenuItemClickListener);
                }
            } else {
                for (int i = 0; i < itemStrings0.length; i++) {
                    inputMenu.registerExtendMenuItem(itemStrings0[i], itemdrawables0[i], itemIds0[i], extendMenuItemClickListener);
                }
            }
        } else {
            if (AccountProvider.getInstance().getAccount().isFans()) {//该自己fans
                for (int i = 0; i < itemStringsFan0.length; i++) {
                    inputMenu.registerExtendMenuItem(itemStringsFan0[i], itemdrawablesFan0[i], itemIdsFan0[i], extendMenuItemClickListener);
                }
            } else {
                for (int i = 0; i < itemStrings0.length; i++) {
                    inputMenu.registerExtendMenuItem(itemStrings0[i], itemdrawables0[i], itemIds0[i], extendMenuItemClickListener);
                }
            }
        }
        // GM accounts also get the receipt item, appended after the regular set.
        if (AccountProvider.getInstance().getAccount().isGM()) {
            inputMenu.registerExtendMenuItem(R.string.ease_receipt, R.drawable.ease_receipt_selector, ITEM_RECEIPT, extendMenuItemClickListener);
        }
    }

    @Override
    protected void initView() {
        // initTipView runs before super.initView and looks views up through getView, so the
        // fragment view must already exist at this point.
        initTipView();
        super.initView();
    }

    /**
     * Adds a ChatMenuView pinned to the bottom of the root view, which the cast requires to be a
     * RelativeLayout, and shows the primary menu's button. onClick routes R.id.btn_menu to
     * showChatMenu, and onClickMenu hides the view again.
     */
    private void initChatMenu() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        chatMenuView = new ChatMenuView(getActivity());
        chatMenuView.setLayoutParams(params);
        chatMenuView.setChatMenuViewListener(this);
        ((RelativeLayout) getView()).addView(chatMenuView);
        ImageView buttonMenu = inputMenu.getPrimaryMenu().buttonMenu;
        buttonMenu.setVisibility(View.VISIBLE);
        buttonMenu.setOnClickListener(this);
    }

    protected View rlTip, rlTip0;
    protected TextView tvTipDesc;

    /**
     * All three click targets route to onClick: ivClose hides rlTip, tapping rlTip opens the
     * consult dialog, and ivTipClose hides rlTip0.
     */
    private void initTipView() {
        rlTip = getView().findViewById(R.id.rlTip);
        rlTip.findViewById(R.id.ivClose).setOnClickListener(this);
        rlTip.setOnClickListener(this);
        rlTip0 = getView().findViewById(R.id.rlTip0);
        tvTipDesc = (TextView) getView().findViewById(R.id.tvTipDesc);
        getView().findViewById(R.id.ivTipClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            rlTip.setVisibility(View.GONE);
        } else if (id == R.id.rlTip) {
            showWeiXinDialog();
        } else if (id == R.id.btn_menu) {
            showChatMenu();
        } else if (id == R.id.ivTipClose) {
            rlTip0.setVisibility(View.GONE);
        }
    }

    /**
     * The extend menu is hidden while the chat menu is shown so the two don't appear at once;
     * without a chat menu nothing happens.
     */
    private void showChatMenu() {
        if (chatMenuView != null) {
            chatMenuView.setVisibility(View.VISIBLE);
            inputMenu.hideExtendMenuContainer();
        }
    }

    private void showWeiXinDialog() {
        // The dialog flag is true only when the partner is not customer service, the local account
        // is a fan, and the partner is not V; every other combination passes false.
        if (!isKeFu(user) && AccountProvider.getInstance().getAccount().isFans() && !user.isV()) {
            DialogUtil.getWeixinConsultDialog(getActivity(), AppRuntime.getKefuWX(), true);
        } else {
            DialogUtil.getWeixinConsultDialog(getActivity(), AppRuntime.getKefuWX(), false);
        }
    }

    /**
     * AppRuntime.getCsID() must not return null, since equals is called on it.
     */
    private boolean isKeFu(User user) {
        String csID = AppRuntime.getCsID();
        if (csID.equals(user.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Conversations with the customer-service id are never blocked; every other conversation is
     * blocked when isNeedNameApprove is true.
     */
    protected boolean canNotSend() {
        if (toChatUsername.equals(AppRuntime.getCsID())) {
            return false;
        }
        return isNeedNameApprove();
    }

    /**
     * Only artist accounts can be blocked. An artist whose annual needs renewal is blocked.
     * Otherwise an artist is blocked when not V. Example: an artist with a null annual and isV
     * true gets false; the same artist with isV false gets true. Non-artists always get false.
     */
    private boolean isNeedNameApprove() {
        Account account = AccountProvider.getInstance().getAccount();
        if (account.isArtist()) {
            Annual annual = account.getAnnual();
            if (annual != null && annual.needAnnual()) {
                return true;
            } else if (!account.isV()) {
                return true;
            }
        }
        return false;
    }

    private boolean isOfficialAccount() {
        if (AppRuntime.officialAccountList != null && AppRuntime.officialAccountList.size() > 0) {
            if (AppRuntime.officialAccountList.contains(toChatUsername)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Later steps override earlier ones. First it shows either rlTip (partner is customer service,
     * or a non-fan V) or rlTip0 with text. Then a runtime switch hides rlTip. Finally, system,
     * official and article conversations hide both. Example: a non-V fan partner in an official
     * account chat ends with both tips hidden.
     */
    private void showTip(User user) {
        if (isKeFu(user) || (!user.isFans() && user.isV())) {
            rlTip.setVisibility(View.VISIBLE);
            rlTip0.setVisibility(View.GONE);
        } else {
            rlTip.setVisibility(View.GONE);
            rlTip0.setVisibility(View.VISIBLE);
            setTextToTipDesc(user.isFans());
        }
        if (AppRuntime.getCloseHXKeFuWX()) {
            rlTip.setVisibility(View.GONE);
        }
        if (AppRuntime.isSystemMessageUserId(user.getId()) || isOfficialAccount() || showArticleEnter()) {
            rlTip.setVisibility(View.GONE);
            rlTip0.setVisibility(View.GONE);
        }
    }

    /**
     * The fan branches only change plain text. For non-fans the clickable range runs from the
     * index of the "点击" literal to that index plus the length of the "点击咨询官方客服" literal, so the
     * text must contain that exact phrase or indexOf returns -1 and the span lands at the wrong
     * range. LinkMovementMethod is required for ClickableSpan to receive taps, and the transparent
     * highlight avoids a coloured box on press.
     */
    private void setTextToTipDesc(boolean isFans) {
        if (isFans) {
            if (AccountProvider.getInstance().getAccount().isFans()) {
                tvTipDesc.setText("对方不是纹身师身份，请注意交易安全");
            } else {
                tvTipDesc.setText("对方是爱好者身份，若遇免费索取手稿等情况，请耐心引导其付费定制或到店详聊");
            }
        } else {
            tvTipDesc.setHighlightColor(getResources().getColor(android.R.color.transparent));
            String str = "对方未进行实名认证，请注意交易安全，不要轻易加微信转款，点击" + "咨询官方客服" + "，或查看同城认证纹身师";
            SpannableString spannableString = new SpannableString(str);
            int start = str.indexOf("点击");
            int end = start + "点击咨询官方客服".length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showWeiXinDialog();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextUtils.getColor(R.color.gray_434242));
                    ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTipDesc.setText(spannableString);
            tvTipDesc.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Substring match: returns false as soon as content contains any banned word. For example,
     * with banned word "ab", "xaby" is refused. A null or empty list allows everything.
     */
    private boolean checkContent(String content) {
        List<String> bannedWordList = AppRuntime.bannedWordList;
        if (bannedWordList != null && bannedWordList.size() > 0) {
            for (String value : bannedWordList) {
                if (content.contains(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Used as the common block for every gated send action whenever canNotSend is true.
     */
    private void showNameApproveDialog() {
        NameApproveDialog d = new NameApproveDialog();
        d.setArguments(d.createBundle("您需先通过实名认证\n" + "才可发起私信"));
        d.show(getActivity().getSupportFragmentManager(), "nameApproveDialog");
    }


    @Override
    protected void sendTextMessage(String content) {
        if (canNotSend()) {
            showNameApproveDialog();
        } else {
            if (checkContent(content)) {
                super.sendTextMessage(content);
                new PostContentToServerRequest(getActivity()).setContent(content, toChatUsername).execute();
            } else {
                BannedUserRequest request = new BannedUserRequest(getActivity());
                request.setParam(AccountProvider.getInstance().getAccount().getId());
                request.execute();
            }
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        if (!TextUtils.isEmpty(AccountProvider.getInstance().getAccount().getAvatar())) {
            message.setAttribute("from_avatar", AccountProvider.getInstance().getAccount().getAvatar());
        }
        if (!TextUtils.isEmpty(AccountProvider.getInstance().getAccount().getNickname())) {
            message.setAttribute("from_nickname", AccountProvider.getInstance().getAccount().getNickname());
        }
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                message.setAttribute("to_avatar", user.getAvatar());
            }
            if (!TextUtils.isEmpty(user.getNickname())) {
                message.setAttribute("to_nickname", user.getNickname());
            }
        }
    }

    @Override
    public void onAvatarClick(String username) {
        if (!TextUtils.isEmpty(username)) {
            UserInfoActivity.startActivity(getActivity(), username);
        } else {
            if (AppRuntime.isSystemMessageUserId(user.getId())) {
                SystemMessagesActivity.startActivity(getActivity());
            } else {
                ChatHistoryActivity.startActivity(getActivity(), user);
            }
        }


    }

    @Override
    public void onAvatarLongClick(String username) {
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            if (canShowImages()) {
                // A tapped image not yet in the shown list triggers a rebuild of the list around
                // it; one already listed reuses the current list.
                if (showImageMessageList.indexOf(message) < 0) {
                    insertMessageToShowImageMessageList(message);
                }
                List<String> urlList = new ArrayList<>();
                for (EMMessage msg : showImageMessageList) {
                    urlList.add(MessageUtil.getImageUrl(msg));
                }
                // Example: if the rebuilt list holds three images and the tapped one is second,
                // the viewer opens at position 1 of the three URLs.
                int pos = showImageMessageList.indexOf(message);
                goFeedPicDetailActivity(urlList, pos);
            } else {
                String imgUrl = MessageUtil.getImageUrl(message);
                List<String> urlList = new ArrayList<>();
                urlList.add(imgUrl);
                goFeedPicDetailActivity(urlList, 0);
            }
            return true;
        } else if (isExtraMessage(message)) {
            if (isSystemMessage(message)) {
                SystemMessageNavigator.push(getActivity(), message);
            } else if (isNotOnLineTip(message)) {
                showDialog();
            } else {
                if (isReceiptMessage(message)) {
                    receiptMessage = message;
                }
                ExtraMessageNavigator.push(getActivity(), message);
            }
        }
        return false;
    }

    /**
     * Runs under the same lock as the background loader. If the message is missing from
     * allImageMessageList, the newest messages are merged in and the lookup is retried. If it is
     * still missing, it is appended to the shown list. If it is found, the shown list is replaced
     * by MessageUtil's window around its index.
     */
    private void insertMessageToShowImageMessageList(EMMessage message) {
        synchronized (allImageMessageList) {
            int messageIndex = allImageMessageList.indexOf(message);
            if (messageIndex < 0) {
                MessageUtil.insertLastMessageList(conversation, allMessageList, allImageMessageList);
                messageIndex = allImageMessageList.indexOf(message);
                if (messageIndex < 0) {
                    showImageMessageList.add(message);
                } else {
                    showImageMessageList.clear();
                    showImageMessageList.addAll(MessageUtil.getShowImageMessageList(allImageMessageList, messageIndex));
                }
            } else {
                showImageMessageList.clear();
                showImageMessageList.addAll(MessageUtil.getShowImageMessageList(allImageMessageList, messageIndex));
            }
        }
    }

    /**
     * The viewer receives only a position, so the URL list travels through the shared
     * selectImageService, which is cleared first to drop earlier content.
     */
    private void goFeedPicDetailActivity(List<String> urls, int position) {
        selectImageService.clear();
        selectImageService.setNetImagesList(urls);
        FeedPicDetailActivity.startActivity(getActivity(), position);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message, View view) {
        // Messages with message_type 104 get no copy/delete popup.
        if (!isSystemMessage(message)) {
            showPopWindows(message, view);
        }

    }

    /**
     * A message counts as system only when it is an extra message whose message_type is 104; a
     * missing attribute reads as -1.
     */
    private boolean isSystemMessage(EMMessage message) {
        if (isExtraMessage(message)) {
            int type = message.getIntAttribute("message_type", -1);
            if (type == 104) {
                return true;
            }
            return false;
        }

        return false;
    }

    private EMMessage receiptMessage;

    /**
     * Receipt messages are extra messages with message_type 118, the same value sendReceiptMessage
     * writes.
     */
    private boolean isReceiptMessage(EMMessage message) {
        if (isExtraMessage(message)) {
            int type = message.getIntAttribute("message_type", -1);
            if (type == 118) {
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Only TXT messages whose ext map has a "message_type" key count as extra, so image messages
     * never do, and null returns false.
     */
    private boolean isExtraMessage(EMMessage message) {
        if (message == null) {
            return false;
        }
        if (message.getType() == EMMessage.Type.TXT) {
            Map<String, Object> attMap = message.ext();
            if (attMap != null && attMap.containsKey("message_type")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The attribute is tested directly without the extra-message check; a missing attribute
     * defaults to -1 and gives false.
     */
    private boolean isNotOnLineTip(EMMessage message) {
        int i = message.getIntAttribute("message_type", -1);
        if (i == 112) {
            return true;
        }
        return false;
    }

    /**
     * Plain text messages get "copy" at position 0 and "delete" at position 1; every other message
     * gets only "delete" at 0. The item listener re-evaluates the same condition, so positions map
     * back to the list built here.
     */
    private void showPopWindows(EMMessage message, View v) {
        if (message == null || v == null) {
            return;
        }
        List<String> data = new ArrayList<>();
        if (message.getType() == EMMessage.Type.TXT && !isExtraMessage(message)) {
            data.add("复制");
        }
        data.add("删除");
        mPopupWindowList = new PopupWindowList(v.getContext());
        mPopupWindowList.setAnchorView(v);
        mPopupWindowList.setItemData(data);
        mPopupWindowList.setModal(true);
        mPopupWindowList.show();
        mPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (message.getType() == EMMessage.Type.TXT && !isExtraMessage(message)) {
                    if (position == 0) {
                        EMMessageBody body = message.getBody();
                        if (body instanceof EMTextMessageBody) {
                            copyUrlToClipboard(((EMTextMessageBody) body).getMessage());
                        }

                    } else if (position == 1) {
                        deleteMessageAndRefresh(message);
                    }
                } else {
                    if (position == 0) {
                        deleteMessageAndRefresh(message);
                    }
                }
                mPopupWindowList.hide();
            }
        });

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_WORK://作品集
                if (canNotSend()) {
                    showNameApproveDialog();
                } else {
                    DialogUtil.getEaseWorkDialog(getActivity(), this);
                }
                break;
            case ITEM_PRICE://报价
                if (canNotSend()) {
                    showNameApproveDialog();
                } else if (checkUser != null && checkUser.canSendPrice()) {
                    onClickPrice();
                } else {
                    ToastUtils.showCommonSafe(getActivity(), tipContent);
                }
                break;
            case ITEM_PAY://转账
                if (canNotSend()) {
                    showNameApproveDialog();
                } else if (checkUser != null && checkUser.canPay()) {
                    if (user.isV()) {
                        onClickPay();
                    } else {
                        ToastUtils.showCommonSafe(getActivity(), "对方未进行实名认证，不能进行转账");
                    }
                } else {
                    ToastUtils.showCommonSafe(getActivity(), "对方版本过低，无法接受转账");
                }
                break;
            case ITEM_CARD://名片
                if (canNotSend()) {
                    showNameApproveDialog();
                } else if (checkUser != null && checkUser.canSendCard()) {
                    onClickCard();
                } else {
                    ToastUtils.showCommonSafe(getActivity(), tipContent);
                }
                break;
            case ITEM_RECEIPT:
                onClickReceipt();
                break;
        }
        return false;

    }

    private void onClickPay() {
        ChatPayActivity.startActivity(getActivity(), user);
    }

    /**
     * False until HxUserCheckRequest succeeds.
     */
    private boolean canShowImages() {
        return checkUser != null && checkUser.canShowImages();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAndSendPay();
        if (canShowImages()) {
            getAllImageMessage();
        }
        String mapString = fragmentArgs.getString("map");
        if (!isNotFirstOnResume && !TextUtils.isEmpty(mapString)) {
            isNotFirstOnResume = true;
            // Parsed with fastjson, so the JSONObject overload of sendPrice is used, which also
            // copies hxShowTitle.
            JSONObject jsonObject = JSONObject.parseObject(mapString);
            sendPrice(jsonObject);
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        new SendSpecialPriceTipRequest(getActivity()).setParams(toChatUsername).execute();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 2000);

        }
    }

    /**
     * Loads messages on a minimum-priority thread to keep the UI responsive. The lock on
     * allImageMessageList keeps the load from interleaving with
     * insertMessageToShowImageMessageList.
     */
    private void getAllImageMessage() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (allImageMessageList) {
                    MessageUtil.getAndDisposeMessages(conversation, allMessageList, allImageMessageList);
                }
            }
        });
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Reads the map stored by HXUtilsModule and acts only when its userId equals this
     * conversation. With success "1" it sends and clears the map. With "0" it asks the order-state
     * endpoint and sends and clears only on success, so a failure, or a missing _id, leaves the
     * map for the next onResume. With "-1" it clears without sending; other values leave the map
     * alone. Values are cast to String.
     */
    private void checkAndSendPay() {
        Map map = HXUtilsModule.getMapFromSharedPreferences();
        if (map == null || !map.containsKey("userId")) {
            return;
        }
        String userId = (String) map.get("userId");
        if (TextUtils.isEmpty(userId) || !userId.equals(toChatUsername) || !map.containsKey("success")) {
            return;
        }
        String success = (String) map.get("success");
        if (TextUtils.isEmpty(success)) {
            return;
        }
        if (success.equals("1")) {
            sendPay(map);
            HXUtilsModule.removeMapFromSharedPreferences();
        } else if (success.equals("0")) {
            if (map.containsKey("_id")) {
                String id = (String) map.get("_id");
                ChatPayOrderStateRequest request = new ChatPayOrderStateRequest(getActivity()).setOrderId(id);
                request.execute(new AbsRequest.Callback<Void>() {
                    @Override
                    public void onSuccess(int statusCode, Void body) {
                        sendPay(map);
                        HXUtilsModule.removeMapFromSharedPreferences();
                    }
                });
            }
        } else if (success.equals("-1")) {
            HXUtilsModule.removeMapFromSharedPreferences();
        }
    }

    /**
     * Both _id and price must be non-empty or nothing is sent; remark defaults to an empty string.
     * The message uses message_type 106 with _id as jump.
     */
    private void sendPay(Map<String, Object> map) {
        String jump;
        String price;
        String remark = "";
        if (map == null || !map.containsKey("_id") || !map.containsKey("price")) {
            return;
        }
        jump = (String) map.get("_id");
        price = (String) map.get("price");
        if (TextUtils.isEmpty(jump) || TextUtils.isEmpty(price)) {
            return;
        }
        if (map.containsKey("remark")) {
            remark = (String) map.get("remark");
        }
        EMMessage message = EMMessage.createTxtSendMessage("[转账]", toChatUsername);
        message.setAttribute("message_type", 106);
        message.setAttribute("title", "[转账]");
        message.setAttribute("price", price);
        message.setAttribute("content", remark);
        message.setAttribute("jump", jump);
        sendMessage(message);
    }

    /**
     * ReceiptMessage events either update a previously tapped receipt message (isChange) or send a
     * new one.
     */
    public void onEventMainThread(ReceiptMessage receiptMessage) {
        if (receiptMessage != null) {
            if (receiptMessage.isChange()) {
                changeReceiptMessage(receiptMessage);
            } else {
                sendReceiptMessage(receiptMessage);
            }
        }
    }

    /**
     * Acts only if a receipt message was tapped earlier in onMessageBubbleClick and its orderId
     * attribute matches the event's. It then writes status 10 into the locally stored message and
     * clears the reference, so a second change event is ignored.
     */
    private void changeReceiptMessage(ReceiptMessage receiptMessage) {
        if (this.receiptMessage != null) {
            if (receiptMessage.getOrderId().equals(this.receiptMessage.getStringAttribute("orderId", ""))) {
                this.receiptMessage.setAttribute("status", 10);
                EMClient.getInstance().chatManager().updateMessage(this.receiptMessage);
                this.receiptMessage = null;
            }
        }
    }

    /**
     * Opens the "ChatReceipt" screen with the partner's id, nickname and avatar; the result comes
     * back as a ReceiptMessage event.
     */
    private void onClickReceipt() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", user.getId());
        jsonObject.put("nickname", user.getNickname());
        jsonObject.put("avatar", user.getAvatar());
        CommonActivity.startActivity(getActivity(), "ChatReceipt", jsonObject);
    }

    /**
     * Events for a different user id are ignored, so only receipts for this conversation's partner
     * are sent.
     */
    private void sendReceiptMessage(ReceiptMessage message) {
        if (message.getUserId().equals(user.getId())) {
            EMMessage emMessage = EMMessage.createTxtSendMessage("[收款]", toChatUsername);
            emMessage.setAttribute("message_type", 118);
            emMessage.setAttribute("title", "[收款]");
            emMessage.setAttribute("status", message.getStatus());
            emMessage.setAttribute("price", message.getAmount());
            emMessage.setAttribute("orderId", message.getOrderId());
            sendMessage(emMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            List<String> list = selectImageService.getSelectedImagesPaths();
            if (checkUser != null && checkUser.canSendImage()) {
                sendImageListNew(list);
            } else {
                sendImageList(list);
            }
            selectImageService.clear();
            selectImageService.clearTmp();
        }
    }

    @Override
    protected void onClickCamera() {
        if (canNotSend()) {
            showNameApproveDialog();
        } else {
            super.onClickCamera();
        }
    }

    @Override
    protected void selectPicFromLocal() {
        if (canNotSend()) {
            showNameApproveDialog();
        } else {
            selectImageService.clear();
            selectImageService.clearTmp();
            selectImageService.setMaxSelectNumber(9);
            Intent intent = new Intent(getActivity(), SelectImageActivity.class);
            startActivityForResult(intent, 1002);
        }

    }

    private void sendImageList(List<String> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sendImageMessage(list.get(i).replace("file://", ""));
            }
        }
    }

    private void sendImageListNew(List<String> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sendImageNewMessage(list.get(i).replace("file://", ""));
            }
        }
    }

    /**
     * The image goes as a text message with message_type 105 and a localUrl attribute holding the
     * file path.
     */
    private void sendImageNewMessage(String path) {
        EMMessage message = EMMessage.createTxtSendMessage("[图片]", toChatUsername);
        message.setAttribute("message_type", 105);
        message.setAttribute("localUrl", path);
        sendMessage(message);
    }

    private void onClickPrice() {
        SaleListActivity.startActivity(getActivity(), user);
    }

    private void onClickCard() {
        UserListActivity.startActivity(getActivity(), user);
    }


    @Override
    public boolean ondataChange(SendUser sendUser, String message) {
        sendCard(sendUser);
        if (!TextUtils.isEmpty(message)) {
            sendMessageStr(message);
        }
        return true;
    }

    private void sendMessageStr(String message) {
        EMMessage sendMessage = EMMessage.createTxtSendMessage(message, toChatUsername);
        sendMessage(sendMessage);
    }

    @Override
    public boolean ondataChange(ReadableMap jsBean, String message) {
        if (jsBean != null) {
            sendPrice(jsBean);
        }
        if (!TextUtils.isEmpty(message)) {
            sendMessageStr(message);
        }
        return true;
    }


    /**
     * Missing keys become empty strings, and only the first image_urls entry is used; cost is
     * stored as oPrice. Unlike the ReadableMap overload, this one adds hxShowTitle and no places.
     * Both use message_type 103.
     */
    private void sendPrice(JSONObject jsonObject) {
        String jump = jsonObject.containsKey("_id") ? jsonObject.getString("_id") : "";
        String title = jsonObject.containsKey("title") ? jsonObject.getString("title") : "";
        String ht = "";
        if (jsonObject.containsKey("hxShowTitle")) {
            ht = jsonObject.getString("hxShowTitle");
        }
        String content = jsonObject.containsKey("companyName") ? jsonObject.getString("companyName") : "";
        JSONArray array;
        String img = "";
        if (jsonObject.containsKey("image_urls")) {
            array = jsonObject.getJSONArray("image_urls");
            if (array != null && array.size() > 0) {
                img = array.getString(0);
            }
        }
        String price = jsonObject.containsKey("price") ? jsonObject.getString("price") : "";
        String oPrice = jsonObject.containsKey("cost") ? jsonObject.getString("cost") : "";
        EMMessage message = EMMessage.createTxtSendMessage(title, toChatUsername);
        message.setAttribute("message_type", 103);
        message.setAttribute("title", title);
        message.setAttribute("hxShowTitle", ht);
        message.setAttribute("content", content);
        message.setAttribute("price", price);
        message.setAttribute("oPrice", oPrice);
        message.setAttribute("img", img);
        message.setAttribute("jump", jump);
        sendMessage(message);
    }

    /**
     * places is the literal prefix followed by the remainNum integer, e.g. remainNum 3 gives the
     * prefix then "3"; without the key it is empty.
     */
    private void sendPrice(ReadableMap readableMap) {
        String jump = readableMap.hasKey("_id") ? readableMap.getString("_id") : "";
        String title = readableMap.hasKey("title") ? readableMap.getString("title") : "";
        String content = readableMap.hasKey("companyName") ? readableMap.getString("companyName") : "";
        ReadableArray array;
        String img = "";
        if (readableMap.hasKey("image_urls")) {
            array = readableMap.getArray("image_urls");
            if (array != null && array.size() > 0) {
                img = array.getString(0);
            }
        }
        String price = readableMap.hasKey("price") ? readableMap.getString("price") : "";
        String oPrice = readableMap.hasKey("cost") ? readableMap.getString("cost") : "";
        String places = readableMap.hasKey("remainNum") ? "剩余名额 " + readableMap.getInt("remainNum") : "";
        EMMessage message = EMMessage.createTxtSendMessage(title, toChatUsername);
        message.setAttribute("message_type", 103);
        message.setAttribute("title", title);
        message.setAttribute("content", content);
        message.setAttribute("price", price);
        message.setAttribute("oPrice", oPrice);
        message.setAttribute("places", places);
        message.setAttribute("img", img);
        message.setAttribute("jump", jump);
        sendMessage(message);
    }

    /**
     * Card message with message_type 102; jump holds the carded user's id.
     */
    private void sendCard(SendUser sendUser) {
        String title = sendUser.getNickname();
        String content = sendUser.getContent();
        EMMessage message = EMMessage.createTxtSendMessage(title, toChatUsername);
        message.setAttribute("message_type", 102);
        message.setAttribute("title", title);
        message.setAttribute("content", content);
        message.setAttribute("cardType", sendUser.getType());
        message.setAttribute("img", sendUser.getAvatar());
        message.setAttribute("jump", sendUser.getUserId());
        sendMessage(message);

    }

    @Override
    public void onClickWork() {
        if (checkUser != null && checkUser.canSendWork()) {
            ProductListActivity.startActivity(getActivity());
        } else {
            ToastUtils.showCommonSafe(getActivity(), tipContent);
        }
    }

    @Override
    public boolean ondataChange(List<Product> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sendProduct(list.get(i));
            }
        }
        return true;
    }

    /**
     * Product message with message_type 100. The image is the product's first image URL or an
     * empty string, and jump is the product id.
     */
    protected void sendProduct(Product product) {
        if (product == null) {
            return;
        }
        String title = product.getTitle();
        String content = "来自" + AccountProvider.getInstance().getAccount().getNickname() + "的作品集";
        List<String> imgs = product.getImageUrlList();
        String img = "";
        if (imgs != null && imgs.size() > 0) {
            img = imgs.get(0);
        }
        EMMessage message = EMMessage.createTxtSendMessage(title, toChatUsername);
        message.setAttribute("message_type", 100);
        message.setAttribute("title", title);
        message.setAttribute("content", content);
        message.setAttribute("jump", product.getId());
        message.setAttribute("img", img);
        sendMessage(message);
    }


    @Override
    public void onClickWorks() {
        if (portfolio != null && portfolio.getLogo() != null && portfolio.getLogo().size() > 0) {
            if (checkUser != null && checkUser.canSendWork()) {
                Account account = AccountProvider.getInstance().getAccount();
                String nickname = account.getNickname();
                String send = nickname + "的作品集";
                DialogUtil.getEaseSendDialog(getActivity(), this, user, "[作品集]" + send);
            } else {
                ToastUtils.showCommonSafe(getActivity(), tipContent);
            }
        } else {
            ToastUtils.showCommonSafe(getActivity(), "您还没有作品，请上传！！！");
        }
    }

    @Override
    public void onClickEaseSend(String message) {
        sendWorks();
        if (!TextUtils.isEmpty(message)) {
            sendMessageStr(message);
        }
    }

    /**
     * Works message with message_type 101 that jumps to the local account id. content and img are
     * set only when the portfolio has a company or logos, so they may be absent on the receiving
     * side.
     */
    private void sendWorks() {
        Account account = AccountProvider.getInstance().getAccount();
        String nickname = account.getNickname();
        String title = nickname + "的作品集";
        EMMessage message = EMMessage.createTxtSendMessage(title, toChatUsername);
        message.setAttribute("message_type", 101);
        message.setAttribute("title", title);
        if (portfolio != null) {
            if (portfolio.getCompany() != null) {
                message.setAttribute("content", portfolio.getCompany().getName());
            }
            List<String> logos = portfolio.getLogo();
            if (logos != null && logos.size() > 0) {
                message.setAttribute("img", logos.get(0));
            }
        }
        String jump = account.getId();
        message.setAttribute("jump", jump);
        sendMessage(message);
    }

    private void copyUrlToClipboard(String url) {
        ContextUtils.copyTheStringToClipboard(url);
        ToastUtils.showCommonSafe(getActivity(), "复制成功");
    }

    /**
     * Removes the message from the partner's local conversation. The list only shows the change
     * after deleteMessageAndRefresh calls refresh.
     */
    private void deleteMessage(EMMessage message) {
        EMClient.getInstance().chatManager().getConversation(user.getId()).removeMessage(message.getMsgId());
    }

    private void deleteMessageAndRefresh(EMMessage message) {
        deleteMessage(message);
        messageList.refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ProductsObserver.getInstance().unregist(this);
        UserObserver.getInstance().unregist(this);
        SpecialtattooObserver.getInstance().unregist(this);
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void setListItemClickListener() {
        super.setListItemClickListener();
        messageList.setQuestionItemClickListener(this);
    }

    @Override
    public void onBubbleItemClick(EMMessage message, int position) {
        int hxMessageType = message.getIntAttribute("message_type", -1);
        if (hxMessageType == 107) {//提问单完善问题
            if (position == 0) {
                String questionId = message.getStringAttribute("jump", "");
                EnquiryUtil.sendQuestionList(getActivity(), questionId);
                deleteMessageAndRefresh(message);
            }
        } else if (hxMessageType == 109) {//询价结果
            if (position == 0) {
                UserInfoActivity.startActivity(getActivity(), toChatUsername);
            } else if (position == 1) {
                if (user != null && !TextUtils.isEmpty(user.getCompanyId()) && !user.getCompanyId().equals("0")) {
                    RNShopActivity.startActivity(getActivity(), user.getCompanyId());
                } else {
                    EnquiryUtil.sendMessage(getActivity(), toChatUsername, position + 1);
                }
            } else if (position == 2) {
                showDialog();
            } else {//报价详情
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", user.getId());
                CommonActivity.startActivity(getActivity(), "RatesDetail", jsonObject);
            }
        } else if (hxMessageType == 116) {
            String companyInfo = message.getStringAttribute("companyInfo", "");
            if (!TextUtils.isEmpty(companyInfo)) {
                JSONObject jsonObject = JSONObject.parseObject(companyInfo);
                if (jsonObject.containsKey("companyId")) {
                    String companyId = jsonObject.getString("companyId");
                    RNShopActivity.startActivity(getActivity(), companyId);
                }
            }
        }
    }


    /**
     * Reads the "wxAbout" preferences. v must be 1 and wxNum non-empty. needChangeWx 1 opens the
     * change dialog; otherwise the see dialog shows the local account's wxNum. Each failed check
     * shows its own alarm toast.
     */
    private void showDialog() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("wxAbout", Context.MODE_PRIVATE);
        int v = sharedPreferences.getInt("v", 0);
        if (v == 1) {
            String wxNum = sharedPreferences.getString("wxNum", "");
            if (!TextUtils.isEmpty(wxNum)) {
                int needChangeWx = sharedPreferences.getInt("needChangeWx", 0);
                if (needChangeWx == 1) {
                    showChangeWxDialog();
                } else {
                    showSeeWxDialog(AccountProvider.getInstance().getAccount().getWxNum());
                }
            } else {
                ToastUtils.showAlarmSafe(getActivity(), "对方未留下微信号");
            }
        } else {
            ToastUtils.showAlarmSafe(getActivity(), "对方未实名认证，无法公开联系方式");
        }
    }

    /**
     * Shows the dialog, then reports the action with the userId stored in "wxAbout" (empty if
     * absent) and the given number.
     */
    private void showSeeWxDialog(String wxNum) {
        SeeWxDialog dialog = new SeeWxDialog();
        dialog.show(getActivity().getSupportFragmentManager(), "seeWxDialog");
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("wxAbout", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userId", "");
        EnquiryUtil.postClickWxAction(getActivity(), userId, wxNum);
    }

    /**
     * The dialog reports its button back through onClickBtn, which opens the see dialog with the
     * number it returns.
     */
    private void showChangeWxDialog() {
        ChangeWxDialog dialog = new ChangeWxDialog();
        dialog.setOnClickChangeWxDialogListener(this);
        dialog.show(getActivity().getSupportFragmentManager(), "changeWxDialog");
    }

    @Override
    public void onClickBtn(String wxNum) {
        showSeeWxDialog(wxNum);
    }

    @Override
    protected void onClickLocation() {

    }

    @Override
    public void onClickMenu() {
        chatMenuView.setVisibility(View.GONE);
    }

    @Override
    public void onEnterToChatDetails() {

    }

}
