/*
 * Binds one community Feed to a card view and handles taps on it. onCreateView first inflates the
 * layout through getView, then wires the views in initDefaultView and init. After that,
 * onSetupData fills the card on each bind by calling setDefaultData, setData, changeLike and
 * chatOrComment in turn. Every tap goes to onClick, which picks a branch by view id: navigation,
 * likes through the presenter, or contact dialogs gated by canChat. The presenter reports like
 * results back through changeLikeBtnStatus. onEventMainThread takes an updated Feed with the same
 * id, copies in its counters and binds the card again.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.core.policy.FeedUtil;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.SudokuImageView;
import com.dalmelia.mzg.core.ui.activity.MvpViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.ClickCountUtils;
import com.dalmelia.mzg.ws.analytics.CommunityFeedCountAnalytics;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.FeedUpdateEventHelper;
import com.dalmelia.mzg.ws.module.community.base.IFeedCardMvpView;
import com.dalmelia.mzg.ws.module.community.base.ShareUtils;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.view.FeedAtView;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.QuestionAndAnswerActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 社区Feed卡片的ViewHolder
 */
public class FeedCardViewHolder extends MvpViewHolder<Feed, FeedPresenter> implements IFeedCardMvpView, View.OnClickListener, SudokuImageView.OnPicItemClick {

    /**
     * Shared with subclasses; onClick switches its max lines between 8 when collapsed and 1000
     * when expanded.
     */
    protected TextView tvContent;
    protected TextView tvApprove;
    protected TextView tvStore;

    /**
     * Created in init with the holder's context and used for both the avatar and the image grid.
     */
    protected Picasso picasso;

    /**
     * Root returned by getView; every findViewById goes through it, so it must be set before any
     * init method runs.
     */
    protected View view;

    private SimpleDraweeView ivAvatar ;
    private TextView tvName, tvTime, tvComment, tvGoodNum, tvTopicTitle,
            tvTopicLabel, tvAll, tvCity, tvContact;

    private LinearLayout llContent,interLocution;


    private SudokuImageView imageContainer;
    /**
     * A shared instance; goImageDetailPage clears and refills it before opening the picture detail
     * page.
     */
    private SelectImageService selectImageService;

    private LinearLayout llQuestion;
    private ImageView ivQuestion;

    private View llTopic;

    private View ivLocal;

    private SimpleDraweeView interLocutionIcon;

    private TextView interLocutionTitle;

    /**
     * May be missing from the inflated layout, so setData checks it for null before use.
     */
    private RelativeLayout apple_hot;

    private FeedAtView feedAtView;

    @Override
    public void addComment(Comment comment) {

    }

    /**
     * Reads the Feed for position pos. Any exception thrown while binding removes that item from
     * the adapter and refreshes the whole list.
     */
    @Override
    public void onSetupData(int pos, Feed model) {
        try {
            String content = model.getContent();
            if (!TextUtils.isEmpty(content)) {
                content = content.trim();
            }
            // Writes the trimmed text back onto the model, so getLineNum and the full-text toggle
            // in onClick work on the same string.
            model.setContent(content);
            setDefaultData(model);
            // setDefaultData has already removed a disabled feed from the adapter, so binding
            // stops here.
            if (model.isDisable()) {
                return;
            }
            setData(model);
            changeLike(model);
            chatOrComment(model);
        } catch (Exception e){
            // 数据出错时移除该条
            adapter.removeAt(pos);
            adapter.notifyDataSetChanged();
        }
    }

    protected void setData(Feed model) {
        setUserData(model);
        //set image
        if (model.getImageUrls() == null || model.getImageUrls().size() == 0) {
            // Holders are reused, so the grid is hidden explicitly when there are no image URLs.
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.setOnPicItemClick(this);
            // Each grid tile is a quarter of the screen width; for example, a 1080 px wide screen
            // gives 270 px tiles.
            imageContainer.setLoader(picasso)
                    .setSideLen(ContextUtils.getScreenSize()[0] / 4)
                    .setPaths(model.getImageUrls())
                    .load();
        }

        // The hot banner shows only for type 7 feeds whose topped value is set; the else branch
        // hides it again on reused holders.
        if (model.getType() == 7 && model.getTopped()!=null && apple_hot!=null){
            apple_hot.setVisibility(View.VISIBLE);
        }else if (apple_hot!=null){
            apple_hot.setVisibility(View.GONE);
        }
    }

    private void setUserData(Feed feed) {

            //设置咨询背景
        if (feed.getType() == 5) {
            // The layout params are changed in place. The 10 dp right margin is set only in the
            // visible branch.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivQuestion.getLayoutParams();
            if(feed.isInHot() || feed.isSameCity()){
                params.setMargins(0,0,ContextUtils.dip2px(10),0);
                ivQuestion.setBackgroundResource(R.drawable.icon_question_same_city);
                llQuestion.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE, so the badge keeps its space in the row.
                llQuestion.setVisibility(View.INVISIBLE);
            }
        }else{
            llQuestion.setVisibility(View.INVISIBLE);
        }

        setUserInfoData(feed);

        // Resets to the collapsed state, because a reused holder may still show the expanded label
        // and 1000 lines from the previous item.
        tvAll.setText("全文");
        tvContent.setMaxLines(8);

        if (TextUtils.isEmpty(feed.getContent())) {
            //content
            llContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        }else {

            llContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(feed.getContent());

            // 计算需不需要显示“全文”
            int lineNum = getLineNum(feed.getContent());
            // More than 7 newlines always shows 全文. Otherwise the length limit shrinks by 10
            // characters per newline: with 3 newlines the limit is 143, so 150 characters of
            // content show 全文.
            if (lineNum > 7) {
                tvAll.setVisibility(View.VISIBLE);
            } else {
                // 按换行数估算可容纳的字数
                if (feed.getContent().length() > (173 - lineNum * 10)) {
                    tvAll.setVisibility(View.VISIBLE);
                }else {
                    tvAll.setVisibility(View.GONE);
                }
            }
        }

        tvTime.setText(CommunityTime.getFeedSendTime(feed.getCreated()));
        setLocalAndCityData(feed);
        // Contact-style feeds (types 6, 7, 8 and 10) swap the comment and like buttons for
        // tvContact. INVISIBLE keeps the buttons' space in the row.
        tvComment.setVisibility(showTvContact(feed) ? View.INVISIBLE : View.VISIBLE);
        tvGoodNum.setVisibility(showTvContact(feed) ? View.INVISIBLE : View.VISIBLE);
        tvContact.setVisibility(showTvContact(feed) ? View.VISIBLE : View.GONE);

        Topic topic = feed.getTopic();
        if (topic != null && !TextUtils.isEmpty(topic.getTitle())) {
            llTopic.setVisibility(View.VISIBLE);
            tvTopicTitle.setText(topic.getTitle());
        } else {
            llTopic.setVisibility(View.GONE);
        }

        //处理问答
        if(feed.getType()==12 && feed.getInterLocution()!=null){
            interLocution.setVisibility(View.VISIBLE);
            interLocutionTitle.setText(feed.getInterLocution().getTitle());
            if (feed.getInterLocution().getImgUrlList() != null && feed.getInterLocution().getImgUrlList().size() > 0) {
                ImageDisplayUtil.display(interLocutionIcon, feed.getInterLocution().getImgUrlList().get(0));
            }
        }else{
            interLocution.setVisibility(View.GONE);
        }
        //处理艾特谁的列表
        setDataToFeedAtView(feed.getAtUserList());
    }

    /**
     * Builds the location and time line. Type 5 feeds use the feed's region; other feeds use the
     * author's province and city. An empty value or "0" counts as unset.
     */
    protected void setLocalAndCityData(Feed feed) {
        String showAddress = "";
        if (5 == feed.getType()) {
            if (!TextUtils.isEmpty(feed.getRegion()) && !"0".equals(feed.getRegion()))
                showAddress = Cities.getInstance().getCityName(feed.getRegion(),context);
        } else {
            if(!TextUtils.isEmpty(feed.getUserInfo().getProvince()) && !"0".equals(feed.getUserInfo().getProvince())) {
                showAddress = Cities.getInstance().getCityName(feed.getUserInfo().getProvince(), feed.getUserInfo().getCity(), context);
            }
        }

        // The location icon depends only on whether a place name was found; this is decided before
        // the time is appended.
        ivLocal.setVisibility(TextUtils.isEmpty(showAddress) ? View.GONE : View.VISIBLE);

        //设置发送时间
        if (!feed.isInNewHot()) {
            if (TextUtils.isEmpty(showAddress)) {
                showAddress = CommunityTime.getFeedSendTime(feed.getCreated());
            } else {
                showAddress += " · " + CommunityTime.getFeedSendTime(feed.getCreated());
            }
        }

        // For type 5 feeds, a GM account also sees the author's user id and whether the phone-call
        // flag is "1".
        if(5==feed.getType() && AccountProvider.getInstance().getAccount().isGM()){
            showAddress += (" userId:" + feed.getUserInfo().getId()+";电话：" + (isPhoneCall(feed.getPhoneCall())?"是":"否"));
        }

        tvCity.setText(showAddress);

    }

    /**
     * Fills the avatar, name, badge and store label. The avatar is loaded at 50 px and cropped to
     * a circle of radius 25.
     */
    protected void setUserInfoData(Feed feed) {
        User user = feed.getUserInfo();
        int smal = 50;
        if (user != null) {
            if(!TextUtils.isEmpty(user.getAvatar())) {
                picasso.load(ImageUrlUtils.avatar(user.getAvatar(), smal))
                        .resize(50, 50)
                        .transform(new CircleTranslation(50 / 2))
                        .into(ivAvatar);
            }else{
                ImageDisplayUtil.display(ivAvatar,"res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
            }
            tvName.setText(user.getNickname());

            // tvApprove may be absent from subclass layouts. The official-account check comes
            // first: a non-empty official account field, or the user's id in
            // AppRuntime.officialAccountList.
            if(null != tvApprove){
                // 判断官方账号
                if(!TextUtils.isEmpty(user.getOfficialAccount()) || (AppRuntime.officialAccountList != null && AppRuntime.officialAccountList.size()> 0 && AppRuntime.officialAccountList.contains(user.getId())) ) {
                    // 官方显示
                    tvApprove.setVisibility(View.VISIBLE);
                    tvApprove.setText("官方账号");
                    tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(R.drawable.bg_rectangle_fc5210));
                }else if (!user.isV()) {
                    tvApprove.setVisibility(View.INVISIBLE);
                } else {
                    tvApprove.setVisibility(View.VISIBLE);
                    int bg = R.drawable.bg_rectangle_4888ff_14;
                    String approve = "实名认证";

                    // Badge precedence among verified users is 签约保障, then 手艺认证 (skipped when the
                    // viewing account is a fan), then the default 实名认证.
                    if (user.isBao()) {
                        bg = R.drawable.bg_rectangle_ff7520_14;
                        approve = "签约保障";
                    } else if (user.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) {
                        bg = R.drawable.bg_rectangle_ffc803_14;
                        approve = "手艺认证";
                    }

                    //认证
                    tvApprove.setText(approve);
                    tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(bg));
                }
            }
        }
        //店铺
        if (user.isFans()) {
            tvStore.setText("爱好者");
        } else if (feed.getType() == 6) {
            tvStore.setText("求职中");
        } else if (feed.getUserInfo() != null && !TextUtils.isEmpty(feed.getUserInfo().getCompanyId()) && !"0".equals(feed.getUserInfo().getCompanyId())) {
            tvStore.setText(feed.getCompanyName());
        } else {
            tvStore.setText("无店铺");
        }
    }

    //设置艾特列表
    private void setDataToFeedAtView(List<User> atList){
        // An empty or null list hides the view, so a reused holder shows no stale names.
        if(atList!=null && atList.size() > 0){
            feedAtView.setData(atList);
            feedAtView.setVisibility(View.VISIBLE);
        }else{
            feedAtView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts "\n" occurrences, not lines: "a\nb" gives 1 and text without newlines gives 0.
     */
    private int getLineNum(String content) {
        Pattern pattern = Pattern.compile("\\n");
        Matcher matcher = pattern.matcher(content);
        int i = 0;
        while (matcher.find()) {
            i++;
        }
        return i;
    }

    private boolean showTvContact(Feed feed) {
        return feed.getType() == 6
                || feed.getType() == 7
                || feed.getType() == 8
                || feed.getType() == 10;
    }

    private boolean isPhoneCall(String phoneCall){
        // Only the exact string "1" counts as allowing phone calls.
        return !TextUtils.isEmpty(phoneCall) && "1".equals(phoneCall);
    }

    /**
     * Removes a disabled feed at the holder's position. When the feed's user equals the current
     * account, it replaces that user with the Account object and marks the feed checked, so the
     * comparison runs only once per feed.
     */
    private void setDefaultData(final Feed model) {
        if (model.isDisable()) {
            adapter.removeAt(position);
            adapter.notifyDataSetChanged();
            return;
        }
        // 如果帖子是自己发的, 用当前账号信息替换帖子的用户信息
        if (!model.isCheckedUserInfo() && model.getUserInfo().equals(AccountProvider.getInstance().getAccount())) {
            Account account = AccountProvider.getInstance().getAccount();
            model.setUserInfo(account);
            model.checkedUserInfo();
        }
    }

    /**
     * Order matters: view must be assigned before initDefaultView and init look up their children.
     */
    @Override
    public View onCreateView(final Context ctx) {
        view = getView();
        initDefaultView();
        init();
        return view;
    }

    /**
     * Subclasses may override this, so the three view-init helpers and the image service setup
     * must stay together. The picture service is limited to 9 images.
     */
    protected void init(){
        initUserInfoView();
        initUserView();
        initLocalAndCityView();
        picasso = Picasso.with(context);
        selectImageService = SelectImageService.getInstance();
        selectImageService.setMaxSelectNumber(9);
        // Some views are found by resource name through ResourcesUtils.id and others through R.id;
        // onClick compares ids the same way.
        imageContainer = (SudokuImageView) view.findViewById(ResourcesUtils.id("imageContainer"));
        llQuestion = (LinearLayout) view.findViewById(R.id.llQuestion);
        ivQuestion = (ImageView) view.findViewById(R.id.ivQuestion);
    }

    /**
     * 城市和位置相关控件初始化
     */
    protected void initLocalAndCityView() {
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        ivLocal = view.findViewById(R.id.ivLocal);
    }

    protected void initUserInfoView(){
        ivAvatar = (SimpleDraweeView) view.findViewById(ResourcesUtils.id("ivAvatar"));
        ivAvatar.setOnClickListener(this);
        tvName = (TextView) view.findViewById(ResourcesUtils.id("tvName"));
        tvName.setOnClickListener(this);
        tvStore = (TextView) view.findViewById(R.id.tvStore);
        tvStore.setOnClickListener(this);
        tvApprove = (TextView) view.findViewById(R.id.tvApprove);
    }

    private void initUserView() {

        tvTime = (TextView) view.findViewById(ResourcesUtils.id("tvTime"));
        llContent = (LinearLayout) view.findViewById(ResourcesUtils.id("llContent"));
        tvContent = (TextView) view.findViewById(ResourcesUtils.id("tvContent"));
        tvAll = (TextView) view.findViewById(ResourcesUtils.id("tvAll"));
        tvAll.setOnClickListener(this);
        tvContact = (TextView) view.findViewById(R.id.tvContact);
        tvContact.setOnClickListener(this);

        llTopic = view.findViewById(R.id.llTopic);
        tvTopicTitle = (TextView) view.findViewById(R.id.tvTopicTitle);
        tvTopicLabel = (TextView) view.findViewById(R.id.tvTopicLabel);
        tvTopicTitle.setOnClickListener(this);
        tvTopicLabel.setOnClickListener(this);
        feedAtView = (FeedAtView) view.findViewById(R.id.feedAtView);
        apple_hot = (RelativeLayout) view.findViewById(R.id.apple_hot);
        interLocution = (LinearLayout) view.findViewById(R.id.interLocution);
        interLocutionIcon = (SimpleDraweeView) view.findViewById(R.id.interLocutionIcon);
        interLocutionTitle = (TextView) view.findViewById(R.id.interLocutionTitle);
        interLocution.setOnClickListener(this);
    }

    private void initDefaultView() {
        tvGoodNum = (TextView) view.findViewById(ResourcesUtils.id("tvGoodNum"));
        tvComment = (TextView) view.findViewById(ResourcesUtils.id("tvComment"));
        if (null != tvGoodNum) {
            tvGoodNum.setOnClickListener(this);
        }
        if (null != tvGoodNum) {
            tvComment.setOnClickListener(this);
        }
        // Taps on the card root also reach onClick; its detail branch matches the id named
        // "llFeedCard".
        view.setOnClickListener(this);
    }

    protected View getView() {
        // Subclasses override this to inflate a different card layout.
        return View.inflate(context, R.layout.item_card_feed, null);
    }

    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    @Override
    public void goUserInfoPage(User user) {
        // Type 5 feeds show a toast telling the user to contact by WeChat instead of opening the
        // profile page.
        if (data.getType() == 5) {
            Toast.makeText(context, "请直接微信联系用户", Toast.LENGTH_LONG).show();
        } else {
            UserInfoActivity.startActivity(context, user);
        }
    }

    @Override
    public void goFeedDetailPage(Feed feed) {
        CommunityFeedCountAnalytics.getInstance().onClickFeedDetail(feed);
        // Registers this holder with FeedUpdateEventHelper before opening the detail page;
        // onEventMainThread is the method here that takes an updated Feed.
        FeedUpdateEventHelper.getInstance().register(this);
        skipToDetailActivity(feed);
    }

    protected void skipToDetailActivity(Feed feed){
        FeedDetailActivity.startActivity(context, feed);
    }

    @Override
    public void goImageDetailPage(int pos, List<String> pics) {
        // The detail activity receives only the start position, so the URL list has to be placed
        // in the shared service first.
        selectImageService.clear();
        selectImageService.setNetImagesList(pics);
        //打开详情页面
        FeedPicDetailActivity.startActivity(context, pos);
    }

    @Override
    public void changeLikeBtnStatus(boolean isLike) {
        // Updates the model's like state first, then changeLike redraws the button from the model.
        if (isLike) {
            getData().like();
        } else {
            getData().unlike();
        }
        changeLike(getData());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourcesUtils.id("llFeedCard")) {
            goFeedDetailPage(getData());
        } else if (id == ResourcesUtils.id("tvGoodNum")) {
            presenter.onLikeClick(getData());
        } else if (id == ResourcesUtils.id("ivShare")) {
            ShareUtils.shareFeed(context, getData());
        } else if (id == ResourcesUtils.id("ivAvatar")) {
            goUserInfoPage(getData().getUserInfo());
        } else if (id == ResourcesUtils.id("tvName") || id == R.id.tvStore) {
            goUserInfoPage(getData().getUserInfo());
        } else if (id == ResourcesUtils.id("tvComment")) {
            // On type 5 feeds the comment button works as a chat button, gated by canChat.
            if (getData().getType() == 5) {
                //检查用户是否有聊天权限
                if(canChat()) {
                    ChatActivity.startActivityWithDialog(context, getData().getUserInfo());
                }else{
                    DialogUtil.getTipNameApproveDialog(context,"为确保交易安全\n" +
                            "通过实名认证后才可发起私信");
                }
            } else {
                goFeedDetailPage(getData());
            }
        } else if (id == ResourcesUtils.id("tvAll")) {
            // The expanded state is read from the label text, so these strings must match the ones
            // set in setUserInfoData.
            if (tvAll.getText().toString().equals("全文")) {
                tvAll.setText("收起");
                tvContent.setMaxLines(1000);
                tvContent.setText(getData().getContent());
            } else {
                tvAll.setText("全文");
                tvContent.setMaxLines(8);
                tvContent.setText(getData().getContent());
            }
        } else if (id == ResourcesUtils.id("tvContact")) {
            // Tourist accounts are sent to CoverActivity before any counting or permission check.
            if (AccountProvider.getInstance().getAccount().isTourist()) {
                CoverActivity.startActivity(context);
                return;
            }
            // For type 10 the contact click is counted before canChat runs.
            if(data.getType()==10){
                ClickCountUtils.countFeed(data.getId(),ClickCountUtils.CLICKCONTACT);
            }
            //检查用户是否有聊天权限
            if(canChat()){
                if(data.getType()==10){
                    // The dialog callback records a separate count for the copy action and for the
                    // call action.
                    DialogUtil.getPhoneAndWeixnDialog(context, data.getWxnum(), data.getPhonenum(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.tvCopy:
                                    ClickCountUtils.countFeed(data.getId(),ClickCountUtils.CLICKWEIXIN);
                                    break;
                                case R.id.tvCall:
                                    ClickCountUtils.countFeed(data.getId(),ClickCountUtils.CLICKPHONE);
                                    break;
                            }
                        }
                    });
                }else {
                    DialogUtil.getSignDialog(context, data.getWxnum(), data.getPhonenum(), "微信", "手机");
                }
            }else{
                DialogUtil.getTipNameApproveDialog(context,"为确保交易安全\n" +
                        "通过实名认证后才可查看信息");
            }
        }else if(id == ResourcesUtils.id("tvTopicLabel") || id == ResourcesUtils.id("tvTopicTitle")) {
            //topic
            Topic topic = data.getTopic();
            // Opens the topic page only if the topic is not already in a topic list and has an id.
            if(topic!=null && !topic.isInTopicList() && !TextUtils.isEmpty(topic.getId())) {
                TopicActivity.startActivity(context, topic);
            }
        } else if(id == ResourcesUtils.id("interLocution")) {
            // This view is visible only for type 12 feeds that have an interLocution, so
            // getInterLocution is set when it can be tapped.
            QuestionAndAnswerActivity.startActivity(context, data.getInterLocution().getInterLocutionId());
        }
    }

    /**
     * 检查用户的聊天权限
     */
    private boolean canChat(){

        // Type 10 feeds always allow contact; for other types, only fan or verified accounts may
        // chat.
        if(data.getType()==10){
            return true;
        }

        Account account = AccountProvider.getInstance().getAccount();
        //粉丝可以聊天
        if(account.isFans()){
            return true;
        }
        //认证用户可以聊天
        if(account.isV()){
            return true;
        }
        return false;
    }

    private void changeLike(Feed feed) {
        // The selected state drives the liked styling; FeedUtil.processLike formats the count.
        tvGoodNum.setSelected(feed.isLiked());
        tvGoodNum.setText(FeedUtil.processLike(feed.getLikeCount()));
    }

    private void chatOrComment(Feed feed) {
        Drawable comment;
        // Type 5 shows a chat icon with no text; other types show the comment icon and count.
        if (feed.getType() == 5) {
            comment = ContextUtils.getDrawable(R.drawable.icon_chat);
            tvComment.setText("");
        } else {
            comment = ContextUtils.getDrawable(R.drawable.icon_comment_15);
            changeCommentCount(feed);
        }
        tvComment.setCompoundDrawablesWithIntrinsicBounds(comment, null, null, null);
    }

    private void changeCommentCount(Feed feed) {
        tvComment.setText(FeedUtil.processLike(feed.getCommentCount()));
    }

    /**
     * Ignores null events and feeds with another id. A match copies the like count, comment count
     * and liked flag, swaps data back into the adapter at position, and binds it again.
     */
    public void onEventMainThread(Feed model) {
        if (null == model) {
            return;
        }
        if (data.getId().equals(model.getId())) {
            data.setLikeCount(model.getLikeCount());
            data.setCommentCount(model.getCommentCount());
            data.setLiked(model.isLiked());
            adapter.swipeAt(position, data);
            onSetupData(position, data);
        }
    }

    @Override
    public void onPicItemClick(int pos) {
        goImageDetailPage(pos, getData().getImageUrls());
    }
}
