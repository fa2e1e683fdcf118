/*
 * Binds one community Feed into a card inside a RecyclerView and acts as the MVP view for a
 * FeedPresenter. onCreateView looks up the child views and wires click listeners once per holder;
 * onSetupData then fills them on every bind, showing or hiding sections by feed type, author flags
 * and the current account. All taps go through one onClick that dispatches by view id to
 * activities, dialogs or the presenter, which calls back through changeLikeBtnStatus. Opening the
 * detail page registers the holder with FeedUpdateEventHelper, and onEventMainThread later copies
 * like and comment state back into the bound feed and rebinds it.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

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
import com.dalmelia.mzg.ws.module.community.feed.circle.MvpRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.feed.view.FeedAtView;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.react.activity.job.JobDetailActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesBrowserActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.QuestionAndAnswerActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses can replace the layout root, the detail navigation and the user, location and body
 * binding by overriding the protected methods, and can read the protected view fields.
 */
public class FeedCardRecycleViewHolder extends
        MvpRecycleViewHolder<Feed, FeedPresenter> implements
        IFeedCardMvpView, View.OnClickListener, SudokuImageView.OnPicItemClick {
    /**
     * tvApprove may be missing from a layout; setUserInfoData skips all badge work when it is
     * null, and handCraft is null-checked the same way.
     */
    protected TextView tvApprove, tvStore;
    protected ImageView handCraft;
    private SudokuImageView imageContainer;
    private TextView tvAll;
    private TextView tvContact;
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    protected TextView tvContent;
    private TextView tvTime;
    private LinearLayout llContent;
    private TextView tvGoodNum;
    private TextView tvComment;
    private LinearLayout llQuestion;
    private ImageView ivQuestion;
    private View llTopic;
    private TextView tvTopicTitle;
    private TextView tvTopicLabel;
    private TextView tvCity;
    private View ivLocal;
    private FeedAtView feedAtView;
    /**
     * Looked up by id but may be absent from some layouts, so setData checks it for null before
     * use.
     */
    private RelativeLayout apple_hot;
    private LinearLayout interLocution;
    private SimpleDraweeView interLocutionIcon;
    private TextView interLocutionTitle;
    /**
     * Created in init and handed to the image grid as its loader.
     */
    protected Picasso picasso;
    private SelectImageService selectImageService;
    /**
     * Layout root, assigned in onCreateView before any findViewById call runs against it.
     */
    protected View view;

    public FeedCardRecycleViewHolder(View view) {
        super(view);
    }

    /**
     * Binding order matters: content is trimmed first so the empty check and newline count see
     * trimmed text, and setDefaultData runs before the disabled check because it schedules the
     * removal.
     */
    @Override
    public void onSetupData(int position, Feed data) {
        try {
            String content = data.getContent();
            // Writes the trimmed text back into the feed, so later binds of the same feed see it
            // already trimmed; null or empty content is kept as is.
            data.setContent(!TextUtils.isEmpty(content) ? content.trim() : content);
            setDefaultData(data);
            // Disabled feeds get no further binding, since setDefaultData has already queued their
            // removal.
            if (data.isDisable()) {
                return;
            }
            setData(data);
            changeLike(data);
            chatOrComment(data);
        } catch (Exception e) {
            // Any exception thrown while binding removes the item at this position from the
            // adapter instead of crashing the list.
            adapter.removeAt(position);

        }
    }

    /**
     * Image cells are a quarter of the screen width, e.g. 1080 px wide gives 270 px cells. The
     * grid reports taps to this holder through onPicItemClick.
     */
    protected void setData(Feed data) {
        setUserData(data);
        if (data.getImageUrls() == null || data.getImageUrls().size() == 0) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.setOnPicItemClick(this);
            imageContainer.setLoader(picasso)
                    .setSideLen(ContextUtils.getScreenSize()[0] / 4)
                    .setPaths(data.getImageUrls())
                    .load();
        }
        // The hot marker is shown only for type 7 feeds that have a topped value.
        if (data.getType() == 7 && data.getTopped() != null && apple_hot != null) {
            apple_hot.setVisibility(View.VISIBLE);
        } else if (apple_hot != null) {
            apple_hot.setVisibility(View.GONE);
        }
    }

    @Override
    public void addComment(Comment comment) {

    }

    /**
     * The question marker uses INVISIBLE rather than GONE, so its space in the row stays reserved
     * either way.
     */
    private void setUserData(Feed data) {
        if (data.getType() == 5) {
            // The cast assumes ivQuestion sits in a LinearLayout; the right margin of 10 dp is set
            // only when the marker is shown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivQuestion.getLayoutParams();
            if (data.isInHot() || data.isSameCity()) {
                layoutParams.setMargins(0, 0, ContextUtils.dip2px(10), 0);
                ivQuestion.setBackgroundResource(R.drawable.icon_question_same_city);
                llQuestion.setVisibility(View.VISIBLE);
            } else {
                llQuestion.setVisibility(View.INVISIBLE);
            }
        } else {
            llQuestion.setVisibility(View.INVISIBLE);
        }

        setUserInfoData(data);
        // Resets the expand toggle and the 8-line cap on every bind, because a recycled holder may
        // still be expanded from the feed it showed before.
        tvAll.setText("全文");
        tvContent.setMaxLines(8);
        if (TextUtils.isEmpty(data.getContent())) {
            llContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getContent());
            // Counts newline characters in the text, not rendered lines.
            int lineNum = getLineNum(data.getContent());
            // More than 7 newlines always shows the toggle; otherwise the length limit drops by 10
            // per newline, e.g. 0 newlines needs over 173 characters and 3 newlines needs over
            // 143.
            if (lineNum > 7) {
                tvAll.setVisibility(View.VISIBLE);
            } else {
                tvAll.setVisibility(data.getContent().length() > 173 - (lineNum * 10) ? View.VISIBLE : View.GONE);
            }
        }
        tvTime.setText(CommunityTime.getFeedSendTime(data.getCreated()));

        setLocalAndCityData(data);

        // For types 6, 7, 8 and 10 the like and comment counters turn INVISIBLE so the row keeps
        // its layout, and the contact button appears; other types hide the contact button with
        // GONE.
        tvComment.setVisibility(showTvContact(data) ? View.INVISIBLE : View.VISIBLE);
        tvGoodNum.setVisibility(showTvContact(data) ? View.INVISIBLE : View.VISIBLE);
        tvContact.setVisibility(showTvContact(data) ? View.VISIBLE : View.GONE);

        Topic topic = data.getTopic();
        if (topic != null && !TextUtils.isEmpty(topic.getTitle())) {
            llTopic.setVisibility(View.VISIBLE);
            tvTopicTitle.setText(topic.getTitle());
        } else {
            llTopic.setVisibility(View.GONE);
        }

        // The linked question block appears only for type 12 feeds that carry one; its icon is set
        // only when the image list has at least one url, using the first.
        if (data.getType() == 12 && data.getInterLocution() != null) {
            interLocution.setVisibility(View.VISIBLE);

            interLocutionTitle.setText(data.getInterLocution().getTitle());
            if (!(data.getInterLocution().getImgUrlList() == null || data.getInterLocution().getImgUrlList().size() <= 0))
                ImageDisplayUtil.display(interLocutionIcon, data.getInterLocution().getImgUrlList().get(0));
        } else {
            interLocution.setVisibility(View.GONE);
        }

        setDataToFeedAtView(data.getAtUserList());
    }

    /**
     * Builds the place and time line. Type 5 reads the feed region and other types read the
     * author's province and city, treating empty or "0" as no place. The pin icon shows only when
     * a place name was found. Unless the feed is in the new hot list, the send time follows as
     * "place · time", or stands alone when there is no place.
     */
    protected void setLocalAndCityData(Feed data) {
        String str = "";
        if (5 == data.getType()) {
            if (!TextUtils.isEmpty(data.getRegion()) && !"0".equals(data.getRegion()))
                str = Cities.getInstance().getCityName(data.getRegion(), context);
        } else {
            if (!TextUtils.isEmpty(data.getUserInfo().getProvince()) && !"0".equals(data.getUserInfo().getProvince()))
                str = Cities.getInstance().getCityName(data.getUserInfo().getProvince(), data.getUserInfo().getCity(), context);
        }
        ivLocal.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        if (!data.isInNewHot()) {
            if (TextUtils.isEmpty(str)) {
                str = CommunityTime.getFeedSendTime(data.getCreated());
            } else {
                str += " · " + CommunityTime.getFeedSendTime(data.getCreated());
            }
        }
        // For type 5 feeds, when the current account's isGM() is true, the author id and whether
        // the phone call flag is "1" are appended to the line.
        if (5 == data.getType() && AccountProvider.getInstance().getAccount().isGM()) {
            str += " userId:" + data.getUserInfo().getId()+";电话："+(isPhoneCall(data.getPhoneCall())?"是":"否");
        }
        tvCity.setText(str);
    }

    protected void setUserInfoData(Feed data) {
        User user = data.getUserInfo();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar()))
                ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 50));
            else
                ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);

            tvName.setText(user.getNickname());

            if (tvApprove != null) {
                tvApprove.setVisibility(View.GONE);
                if (handCraft != null)
                    handCraft.setVisibility(View.GONE);

                // The badge starts hidden with no text and the default background; exactly one
                // branch below picks its text, background and visibility.
                String approveText = null;
                int bg = R.drawable.bg_rectangle_4888ff_14;
                // An author counts as official when they have an official account value or their
                // id is in AppRuntime.officialAccountList. Otherwise the checks run in order: V
                // and Bao, gold, silver and copper skill levels (which show the handCraft icon,
                // not the badge), V, artist.
                if (TextUtils.isEmpty(user.getOfficialAccount()) && (AppRuntime.officialAccountList == null || AppRuntime.officialAccountList.size() <= 0 || !AppRuntime.officialAccountList.contains(user.getId()))) {
                    if (user.isV() && user.isBao()) {
                        tvApprove.setVisibility(View.VISIBLE);
                        bg = R.drawable.bg_rectangle_ff7520_14;
                        approveText = "签约保障";
                    } else if (user.isSkillVG()) {
                        if (handCraft != null) {
                            handCraft.setImageResource(R.drawable.icon_gold);
                            handCraft.setVisibility(View.VISIBLE);
                        }
                        bg = R.drawable.bg_rectangle_ff7520_14;
                    } else if (user.isSkillVS()) {
                        if (handCraft != null) {
                            handCraft.setImageResource(R.drawable.icon_silver);
                            handCraft.setVisibility(View.VISIBLE);
                        }
                        bg = R.drawable.bg_rectangle_ff7520_14;
                    } else if (user.isSkillVC()) {
                        if (handCraft != null) {
                            handCraft.setImageResource(R.drawable.icon_copper);
                            handCraft.setVisibility(View.VISIBLE);
                        }
                        bg = R.drawable.bg_rectangle_ff7520_14;
                    } else if (user.isV()) {
                        tvApprove.setVisibility(View.VISIBLE);
                        // A V author gets the skill text when isSkillV is true and either the
                        // current account is not a fan or AppRuntime.isShowHandicraftV equals 1;
                        // otherwise the real-name text is shown.
                        if (user.isSkillV() && (!AccountProvider.getInstance().getAccount().isFans() || AppRuntime.isShowHandicraftV == 1)) {
                            bg = R.drawable.bg_rectangle_ffc803_14;
                            approveText = "手艺认证";
                        } else {
                            approveText = "实名认证";
                        }
                    } else if (user.isArtist()) {
                        tvApprove.setVisibility(View.VISIBLE);
                        bg = R.drawable.bg_rectangle_c8c8c8_14;
                        approveText = "未认证";
                    } else {
                        bg = R.drawable.bg_rectangle_ff7520_14;
                    }
                } else {
                    tvApprove.setVisibility(View.VISIBLE);
                    bg = R.drawable.bg_rectangle_fc5210;
                    approveText = "官方账号";
                }
                tvApprove.setText(approveText);
                tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(bg));
            }
        }
        // Store label priority: fan authors first, then type 6 feeds, then authors with a company
        // id that is neither empty nor "0" (shown with the feed's company name), then the fallback
        // text.
        if (user.isFans()) {
            tvStore.setText("爱好者");
        } else if (data.getType() == 6) {
            tvStore.setText("求职中");
        } else if (data.getUserInfo() != null && !TextUtils.isEmpty(data.getUserInfo().getCompanyId()) && !"0".equals(data.getUserInfo().getCompanyId())) {
            tvStore.setText(data.getCompanyName());
        } else {
            tvStore.setText("无店铺");
        }
    }

    /**
     * The mention strip is hidden when the list is null or empty.
     */
    private void setDataToFeedAtView(List<User> atUserList) {
        if (atUserList != null && atUserList.size() > 0) {
            feedAtView.setData(atUserList);
            feedAtView.setVisibility(View.VISIBLE);
        } else {
            feedAtView.setVisibility(View.GONE);
        }
    }

    /**
     * Compiles a newline pattern on each call and counts its matches, e.g. "a\nb\nc" gives 2.
     */
    private int getLineNum(String content) {
        int count = 0;
        Pattern pattern = Pattern.compile("\\n");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            count++;
        }
        return count;
    }


    /**
     * Selects the feed types that show a contact button in place of the like and comment counters.
     */
    private boolean showTvContact(Feed data) {
        return data.getType() == 6 || data.getType() == 7 || data.getType() == 8 || data.getType() == 10;
    }
    /**
     * Only the exact string "1" counts as true; null and empty give false.
     */
    private boolean isPhoneCall(String data){
        return TextUtils.isEmpty(data)?false:"1".equals(data);

    }

    /**
     * Disabled feeds are dropped from the adapter after the bind. When the author equals the current
     * account, the feed takes the account object instead. The checked flag makes this swap happen
     * once per feed.
     */
    private void setDefaultData(Feed data) {
        if (data.isDisable()) {
            removeAfterBind();
            return;
        }
        if (!data.isCheckedUserInfo() && data.getUserInfo().equals(AccountProvider.getInstance().getAccount())) {
            data.setUserInfo(AccountProvider.getInstance().getAccount());
            data.checkedUserInfo();
        }
    }

    /**
     * The root must be assigned to view before initDefaultView and init run, since both look up
     * children through it.
     */
    @Override
    public View onCreateView(Context context) {
        view = getView();
        initDefaultView();
        init();
        return view;
    }

    /**
     * The bind methods rely on the views found here, so an override that skips this leaves them
     * null. The shared image service is capped at 9 selections.
     */
    protected void init() {
        initUserInfoView();
        initUserView();
        initLocalAndCityView();
        picasso = Picasso.with(context);
        selectImageService = SelectImageService.getInstance();
        selectImageService.setMaxSelectNumber(9);

        imageContainer = (SudokuImageView) view.findViewById(ResourcesUtils.id("imageContainer"));
        llQuestion = view.findViewById(R.id.llQuestion);
        ivQuestion = view.findViewById(R.id.ivQuestion);
    }

    /**
     * Subclasses can override this to take the place and pin views from another layout.
     */
    protected void initLocalAndCityView() {
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        ivLocal = view.findViewById(R.id.ivLocal);
    }

    /**
     * Avatar, name and store label all route to onClick, which opens the author's profile.
     */
    protected void initUserInfoView() {
        ivAvatar = (SimpleDraweeView) view.findViewById(ResourcesUtils.id("ivAvatar"));
        ivAvatar.setOnClickListener(this);
        tvName = (TextView) view.findViewById(ResourcesUtils.id("tvName"));
        tvName.setOnClickListener(this);
        tvStore = (TextView) view.findViewById(R.id.tvStore);
        tvStore.setOnClickListener(this);
        tvApprove = (TextView) view.findViewById(R.id.tvApprove);
        handCraft = (ImageView) view.findViewById(R.id.handCraft);
    }

    /**
     * Finds the body, topic, contact, mention and linked-question views and registers this holder
     * as the click listener for the tappable ones.
     */
    private void initUserView() {
        tvTime = (TextView) view.findViewById(ResourcesUtils.id("tvTime"));
        llContent = view.findViewById(ResourcesUtils.id("llContent"));
        tvContent = (TextView) view.findViewById(ResourcesUtils.id("tvContent"));
        tvAll = (TextView) view.findViewById(ResourcesUtils.id("tvAll"));
        tvContact = (TextView) view.findViewById(R.id.tvContact);
        llTopic = view.findViewById(R.id.llTopic);
        tvTopicTitle = (TextView) view.findViewById(R.id.tvTopicTitle);
        tvTopicLabel = (TextView) view.findViewById(R.id.tvTopicLabel);
        tvAll.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        tvTopicTitle.setOnClickListener(this);
        tvTopicLabel.setOnClickListener(this);
        feedAtView = (FeedAtView) view.findViewById(R.id.feedAtView);
        apple_hot = (RelativeLayout) view.findViewById(R.id.apple_hot);

        interLocution = view.findViewById(R.id.interLocution);
        interLocutionIcon = view.findViewById(R.id.interLocutionIcon);
        interLocutionTitle = view.findViewById(R.id.interLocutionTitle);
        interLocution.setOnClickListener(this);
    }

    /**
     * The root view also gets this listener, so taps on blank card space reach onClick and match
     * the llFeedCard id there.
     */
    private void initDefaultView() {
        tvGoodNum = (TextView) view.findViewById(ResourcesUtils.id("tvGoodNum"));
        tvComment = (TextView) view.findViewById(ResourcesUtils.id("tvComment"));
        if (tvGoodNum != null)
            tvGoodNum.setOnClickListener(this);
        if (tvGoodNum != null)
            tvComment.setOnClickListener(this);
        view.setOnClickListener(this);

    }

    /**
     * Defaults to the base class root; subclasses may return another view to bind against.
     */
    protected View getView() {
        return rootView;
    }

    /**
     * Presenter that handles like taps and reports back through this view's callbacks.
     */
    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    /**
     * Type 5 feeds show a toast instead of opening a profile; the check uses the bound feed's
     * type, not the user passed in.
     */
    @Override
    public void goUserInfoPage(User userInfo) {
        if (data.getType() == 5) {
            Toast.makeText(context, "请直接微信联系用户", Toast.LENGTH_LONG).show();
        } else {
            UserInfoActivity.startActivity(context, userInfo);
        }
    }

    /**
     * Registers this holder for feed update events before navigating, so changes made on the
     * detail page come back through onEventMainThread.
     */
    @Override
    public void goFeedDetailPage(final Feed feedData) {
        CommunityFeedCountAnalytics.getInstance().onClickFeedDetail(feedData);
        FeedUpdateEventHelper.getInstance().register(this);
        skipToDetailActivity(feedData);
    }

    /**
     * Types 6 and 7 open the job detail screen by id; all other types pass the whole feed.
     */
    protected void skipToDetailActivity(final Feed feedData) {
        if (feedData.getType() == 6 || feedData.getType() == 7) {
            JobDetailActivity.startActivity(context, feedData.getId());
        } else {
            FeedDetailActivity.startActivity(context, feedData);
        }
    }

    /**
     * Only the position goes to the activity, so the url list travels through the shared image
     * service, which is cleared first to drop images from an earlier selection.
     */
    @Override
    public void goImageDetailPage(int position, List<String> urlList) {
        selectImageService.clear();
        selectImageService.setNetImagesList(urlList);
        FeedPicDetailActivity.startActivity(context, position);
    }

    /**
     * Presenter callback: updates the bound feed's like state in place and then redraws the
     * counter from it.
     */
    @Override
    public void changeLikeBtnStatus(boolean isLike) {
        if (isLike) {
            getData().like();
        } else {
            getData().unlike();
        }
        changeLike(getData());
    }

    /**
     * Dispatches on the clicked view's id; most ids are resolved by name through
     * ResourcesUtils.id, while tvStore uses R.id directly.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtils.id("llFeedCard")) {
            goFeedDetailPage(getData());
        } else if (v.getId() == ResourcesUtils.id("tvGoodNum")) {
            presenter.onLikeClick(getData());
        } else if (v.getId() == ResourcesUtils.id("ivShare")) {
            ShareUtils.shareFeed(context, getData());
        } else if (v.getId() == ResourcesUtils.id("ivAvatar")) {
            goUserInfoPage(getData().getUserInfo());
        } else if (v.getId() == ResourcesUtils.id("tvName") || v.getId() == R.id.tvStore) {
            goUserInfoPage(getData().getUserInfo());
        } else if (v.getId() == ResourcesUtils.id("tvComment")) {
            // On type 5 feeds the comment button opens a chat, but only for accounts that pass
            // canChat; others get the verification tip dialog.
            if (getData().getType() == 5) {
                if (canChat()) {
                    ChatActivity.startActivityWithDialog(context, getData().getUserInfo());
                } else {
                    DialogUtil.getTipNameApproveDialog(context, "为确保交易安全\n通过实名认证后才可发起私信");
                }
            } else {
                goFeedDetailPage(getData());
            }
        } else if (v.getId() == ResourcesUtils.id("tvAll")) {
            // The current label text decides the direction; expanding raises the cap to 1000 lines
            // and re-sets the text so the view lays it out again.
            if (tvAll.getText().toString().equals("全文")) {
                tvAll.setText("收起");
                tvContent.setMaxLines(1000);
                tvContent.setText(getData().getContent());
            } else {
                tvAll.setText("全文");
                tvContent.setMaxLines(8);
                tvContent.setText(getData().getContent());
            }
        } else if (v.getId() == ResourcesUtils.id("tvContact")) {
            // Tourist accounts go to the cover screen before any counting or permission check.
            if(AccountProvider.getInstance().getAccount().isTourist()){
                CoverActivity.startActivity(context);
                return;
            }
            // The contact click on type 10 feeds is counted before canChat, so it is recorded even
            // when no dialog follows.
            if(data.getType()==10){
                ClickCountUtils.countFeed(data.getId(),ClickCountUtils.CLICKCONTACT);
            }
            if (canChat()) {
                if(data.getType()==10){
                    // Type 10 gets a phone and WeChat dialog whose listener only counts which
                    // action was tapped; other contact types get the plain sign dialog.
                    DialogUtil.getPhoneAndWeixnDialog(context,data.getWxnum(),data.getPhonenum(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.tvCall:
                                    ClickCountUtils.countFeed(data.getId(),ClickCountUtils.CLICKPHONE);

                                    break;
                                case R.id.tvCopy:
                                    ClickCountUtils.countFeed(data.getId(),ClickCountUtils.CLICKWEIXIN);
                                    break;
                            }
                        }
                    });
                }else{
                    DialogUtil.getSignDialog(context,data.getWxnum(), data.getPhonenum(),"微信","手机");
                }
            } else {
                DialogUtil.getTipNameApproveDialog(context, "为确保交易安全\n通过实名认证后才可查看信息");
            }
        } else if (v.getId() == ResourcesUtils.id("tvTopicLabel") ||
                v.getId() == ResourcesUtils.id("tvTopicTitle")) {
            // A topic opens only when it has a non-empty id and is not flagged as already in the
            // topic list.
            Topic topic = data.getTopic();
            if (topic != null && !topic.isInTopicList() && !TextUtils.isEmpty(topic.getId())) {
                TopicActivity.startActivity(context, topic);
            }
        } else if (v.getId() == ResourcesUtils.id("interLocution")) {
            QuestionAndAnswerActivity.startActivity(context, data.getInterLocution().getInterLocutionId());
        }
    }

    /**
     * Type 10 feeds always allow contact; for other types the current account must be a fan or V.
     */
    private boolean canChat() {
        if (data.getType() == 10) {
            return true;
        } else {
            Account currentUser = AccountProvider.getInstance().getAccount();
            if (currentUser.isFans() || currentUser.isV()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The selected state drives the like icon, and the count is formatted by FeedUtil.processLike.
     */
    private void changeLike(Feed data) {
        tvGoodNum.setSelected(data.isLiked());
        tvGoodNum.setText(FeedUtil.processLike(data.getLikeCount()));
    }

    /**
     * Type 5 shows a chat icon with no text; other types show the comment icon with the formatted
     * comment count. The drawable sits on the left at its intrinsic size.
     */
    private void chatOrComment(Feed data) {
        Drawable dLike = null;
        if (data.getType() == 5) {
            dLike = ContextUtils.getDrawable(R.drawable.icon_chat);
            tvComment.setText("");
        } else {
            dLike = ContextUtils.getDrawable(R.drawable.icon_comment_15);
            changeCommentCount(data);
        }
        tvComment.setCompoundDrawablesWithIntrinsicBounds(dLike, null, null, null);
    }

    private void changeCommentCount(Feed data) {
        tvComment.setText(FeedUtil.processLike(data.getCommentCount()));
    }

    /**
     * Ignores null events and events for other feeds. It copies only the like count, comment count
     * and liked flag, then swaps the feed back into the adapter at the base class's stored
     * position and rebinds it.
     */
    public void onEventMainThread(Feed eventData) {
        if (eventData == null || !data.getId().equals(eventData.getId())) {
            return;
        }
        data.setLikeCount(eventData.getLikeCount());
        data.setCommentCount(eventData.getCommentCount());
        data.setLiked(eventData.isLiked());
        adapter.swipeAt(position, data);
        onSetupData(position, data);
    }

    @Override
    public void onPicItemClick(int position) {
        PicturesBrowserActivity.startActivity(context, getData(), position);

    }
}
