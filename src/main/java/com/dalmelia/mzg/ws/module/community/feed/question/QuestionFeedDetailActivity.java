/*
 * Shows the detail page of a tattoo consultation question. The base class loads the feed with the
 * request from getRequest and renders the common header; this class fills in the question fields,
 * images and city, and adds extra list headers depending on who is viewing. The viewer is
 * classified by isSelf (account id equals the poster's id) and by account flags such as fans, bao,
 * GM and manager. These decide which contact block, notice block and reply list appear. The
 * contact block calls back into onClickLeft and onClickRight, which send requests and then switch
 * the block to its WeChat state.
 */
package com.dalmelia.mzg.ws.module.community.feed.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.http.feed.question.QuestionFeedDetailRequest;
import com.dalmelia.mzg.core.http.feed.question.QuestionFeedWeixinRequest;
import com.dalmelia.mzg.core.http.feed.question.QuestionKeepWxRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.question.QuestionComment;
import com.dalmelia.mzg.core.model.question.QuestionCommentTitle;
import com.dalmelia.mzg.core.model.question.QuestionFeed;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.WmBaseAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Provinces;
import com.dalmelia.mzg.ws.module.community.feed.BaseFeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedMenuPopupWindow;
import com.dalmelia.mzg.ws.module.community.feed.QuestionFeedMenuPopupWindow;
import com.dalmelia.mzg.ws.module.dialog.QuestionSeeWxDialog;
import com.dalmelia.mzg.ws.react.activity.AccuseActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionFeedDetailActivity extends BaseFeedDetailActivity implements
        QuestionFeedActionView.OnClickQuestionFeedActionViewListener {

    /**
     * Does nothing unless the feed is non-null with a non-empty id. The feed travels as the "feed"
     * extra, so Feed has to be a type an Intent can carry.
     */
    public static void startActivity(Context context, Feed feed) {
        if (feed != null && !TextUtils.isEmpty(feed.getId())) {
            Intent intent = new Intent(context, QuestionFeedDetailActivity.class);
            intent.putExtra("feed", feed);
            context.startActivity(intent);
        }
    }

    private TextView tvCity1;
    private TextView tvTime1;
    private View vLine1;
    private TextView tvPosition;
    private View vLine;
    private View tvImageTitle;
    private TextView tvIntentionalTime;
    private TextView tvTattoo;
    private SimpleDraweeView oneImageContainer;
    private TextView tvTime;
    private View ivFinish;
    private View tvChat;
    private QuestionFeedActionView actionView;
    private QuestionFeedWeixinView weixinView;
    private QuestionFeed questionFeed;

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.setBackBtnColor("dark");
        setTitle("咨询详情");
        bar.setTitleColor(R.color.black_14);
        bar.needBack(R.drawable.ease_icon_back);
        bar.setBackgroundResid(R.color.white);
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        rightBtnInfo.imageResId = R.drawable.ic_menu_1;
        // onClick matches this id 1 in its first case to open the menu popup, so the two values
        // must stay equal.
        rightBtnInfo.id = 1;
        bar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtnInfo});
        bar.setOnRightBtnClick(this);
    }

    @Override
    protected BaseRequest getRequest() {
        QuestionFeedDetailRequest request = new QuestionFeedDetailRequest(context);
        // Reads the feed field, so the feed has to be set before the base class asks for the
        // request.
        request.setFeedId(feed.getId());
        return request;
    }

    @Override
    protected View getBaseHeader() {
        return View.inflate(context, R.layout.header_question_feed_detail, null);
    }

    @Override
    protected void initBaseHeaderView() {
        // The base views are bound first. Only the single-image view is null-checked; tvChat is
        // used directly, so the header layout must contain it.
        super.initBaseHeaderView();
        tvPosition = (TextView) baseHeader.findViewById(R.id.tvPosition);
        vLine = baseHeader.findViewById(R.id.vLine);
        tvImageTitle = baseHeader.findViewById(R.id.tvImageTitle);
        tvIntentionalTime = (TextView) baseHeader.findViewById(R.id.tvIntentionalTime);
        tvTattoo = (TextView) baseHeader.findViewById(R.id.tvTattoo);
        oneImageContainer = (SimpleDraweeView) baseHeader.findViewById(R.id.oneImageContainer);
        if (oneImageContainer != null) {
            oneImageContainer.setOnClickListener(this);
        }
        tvTime = (TextView) baseHeader.findViewById(R.id.tvTime);
        tvTime1 = (TextView) baseHeader.findViewById(R.id.tvTime1);
        vLine1 = baseHeader.findViewById(R.id.vLine1);
        tvCity1 = (TextView) baseHeader.findViewById(R.id.tvCity1);
        ivFinish = baseHeader.findViewById(R.id.ivFinish);
        tvChat = baseHeader.findViewById(R.id.tvChat);
        tvChat.setOnClickListener(this);
    }

    @Override
    protected void setDataToView() {
        super.setDataToView();
        tvContent.setVisibility(View.GONE);
        // Each row is HTML so the label and value can be styled separately. String.valueOf turns a
        // null field into the text null. htmlEncode makes characters such as < or & in user text
        // display literally instead of being read as tags by Html.fromHtml.
        String s = "<font color=\"#04070d\">纹身部位：</font>" +
                "<font color=\"#04070d" + "\">" + TextUtils.htmlEncode(String.valueOf(questionFeed.getPosition())) + "</font>";
        tvPosition.setText(Html.fromHtml(s));

        String s2 = "<font color=\"#04070d\">意向时间：</font>" +
                "<font color=\"#04070d" + "\">" + TextUtils.htmlEncode(String.valueOf(questionFeed.getIntentionalTime())) + "</font>";
        tvIntentionalTime.setText(Html.fromHtml(s2));

        String s3 = "<font color=\"#04070d\">想纹什么：</font>" +
                "<font color=\"#04070d" + "\">" + TextUtils.htmlEncode(String.valueOf(questionFeed.getTattoo())) + "</font>";
        tvTattoo.setText(Html.fromHtml(s3));
        // The finished marker and the chat button are recomputed on each refresh; the chat button
        // is visible exactly when the account has the bao flag.
        ivFinish.setVisibility(questionFeed.isQuestionFinish() ? View.VISIBLE : View.GONE);
        if (AccountProvider.getInstance().getAccount().isBao()) {
            tvChat.setVisibility(View.VISIBLE);
        } else {
            tvChat.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshFeed(Feed feed) {
        // questionFeed is assigned before super.refreshFeed, so it is already set for whatever the
        // base refresh calls next. The cast means only QuestionFeed instances may reach this page.
        this.questionFeed = (QuestionFeed) feed;
        super.refreshFeed(feed);
    }

    @Override
    protected void setDataToImageContainer() {
        // Three cases. With no images, the section title, the line and both containers are hidden.
        // With exactly one, the large single view is shown. With two or more, the grid is shown
        // with a side length of a quarter of the screen width, e.g. 270 px on a 1080 px screen.
        if (feed.getImageUrls() == null || feed.getImageUrls().size() == 0) {
            vLine.setVisibility(View.GONE);
            tvImageTitle.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
            oneImageContainer.setVisibility(View.GONE);
        } else {
            if (feed.getImageUrls().size() == 1) {
                imageContainer.setVisibility(View.GONE);
                oneImageContainer.setVisibility(View.VISIBLE);
                // The layout width is passed to ImageUrlUtils.centerCrop so the requested image
                // matches the single view's size.
                int width = oneImageContainer.getLayoutParams().width;
                String url = ImageUrlUtils.centerCrop(feed.getImageUrls().get(0), width);
                ImageDisplayUtil.display(oneImageContainer, url);
            } else {
                oneImageContainer.setVisibility(View.GONE);
                imageContainer.setVisibility(View.VISIBLE);
                imageContainer.setOnPicItemClick(this);
                imageContainer.setLoader(picasso)
                        .setSideLen(ContextUtils.getScreenSize()[0] / 4)
                        .setPaths(feed.getImageUrls())
                        .load();
            }
        }
    }

    @Override
    protected void setDataToCity() {
        String cityName = getCityName(feed);
        // The poster sees city and time in the alternate pair of views, with the base location
        // icon, city and time hidden. Others see them in the base views and the alternate pair is
        // hidden. vLine1 is hidden in the poster branch and left as the layout sets it otherwise.
        if (isSelf()) {
            tvCity1.setText(cityName);
            tvTime1.setText(CommunityTime.getFeedSendTime(feed.getCreated()));
            ivLocal.setVisibility(View.GONE);
            tvCity.setVisibility(View.GONE);
            vLine1.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        } else {
            tvCity.setText(cityName);
            tvTime.setText(CommunityTime.getFeedSendTime(feed.getCreated()));
            tvTime1.setVisibility(View.GONE);
            tvCity1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        //自己或非粉丝显示联系方式之类的布局
        if (isSelf() || !AccountProvider.getInstance().getAccount().isFans()) {
            addHeaderView0();
        }

        //他人看到的布局
        if (!isSelf()) {
            addHeaderView1();
        }
        if (isSelf() && questionFeed.getReplyCount() > 0)
            addHeaderTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Id 1 is the right action-bar button. GM accounts get the general feed menu and other
            // accounts the question menu, each placed with its own dp offsets converted to pixels.
            case 1:
                if (AccountProvider.getInstance().getAccount().isGM()) {
                    FeedMenuPopupWindow popupWindow = new FeedMenuPopupWindow(this,
                            this.feed);
                    popupWindow.setOnPopupItemClickListener(this);
                    popupWindow.showAsDropDown(v, -ContextUtils.dip2px(65),
                            -ContextUtils.dip2px
                                    (0));
                } else {
                    QuestionFeedMenuPopupWindow popupWindow = new
                            QuestionFeedMenuPopupWindow
                            (this, this.feed);
                    popupWindow.setPopupItemClickListener(this);
                    popupWindow.showAsDropDown(v, -ContextUtils.dip2px(45),
                            -ContextUtils.dip2px
                                    (10));
                }
                break;
            case R.id.ivAvatar:
                goUserInfoPage(feed.getUserInfo());
                break;
            default:
                break;
            case R.id.oneImageContainer:
                goImageDetailPage(0, feed.getImageUrls());
                break;
            // Reachable only for bao accounts, since setDataToView hides tvChat for everyone else.
            case R.id.tvChat:
                ChatActivity.startActivityWithDialog(context, feed.getUserInfo());
                break;
            case R.id.llNameAndStore:
                goUserInfoPage(feed.getUserInfo());
                break;
            // tvReport lives in the contact header, so this case fires only when addHeaderView0
            // has run.
            case R.id.tvReport://举报
                AccuseActivity.startActivity(this, feed);
                break;
        }
    }

    /**
     * Both report fields are set in addHeaderView0 and stay null when that header is not added.
     */
    private TextView tvReport;
    private View llReport;

    private boolean isFan() {
        return AccountProvider.getInstance().getAccount().isFans();
    }

    /**
     * A feed without user info counts as not the poster's. The account id has to be non-null,
     * because equals is called on it.
     */
    private boolean isSelf() {
        User userInfo = feed.getUserInfo();
        Account account = AccountProvider.getInstance().getAccount();
        if (userInfo != null) {
            return account.getId().equals(userInfo.getId());
        } else {
            return false;
        }
    }

    /**
     * Adds a 64 dp, bold, centered header line stating the reply count. addHeaderView calls it
     * only for the poster when there are replies.
     */
    private void addHeaderTitle() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ContextUtils.dip2px(64)));
        textView.setText("当前已有" + questionFeed.getReplyCount() + "位纹身师留下微信");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextUtils.getColor(R.color.black_00));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        listView.addHeaderView(textView);
    }


    private void addHeaderView1() {
        View header1 = View.inflate(context, R.layout.header_question_feed_detail_1, null);
        TextView tvTitle = (TextView) header1.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) header1.findViewById(R.id.tvContent);
        tvTitle.setText("当前已有" + questionFeed.getReplyCount() + "位纹身师留下微信");
        // Fans see guidance on what happens after posting; other accounts see the limits on
        // leaving contact details per day and per question.
        String str = isFan()
                ? "发布咨询后会有纹身师主动与您联系\n只有签约和实名认证的纹身师可以联系到您\n预约纹身请查看纹身师作品，切勿只贪图便宜"
                : "为防止对顾客造成骚扰\n实名认证纹身师每天可留10次微信\n每条咨询只允许10位纹身师留微信\n签约纹身师可限量查看发布者微信";
        tvContent.setText(str);
        listView.addHeaderView(header1);
    }

    private void addHeaderView0() {
        View header0 = View.inflate(context, R.layout.header_question_feed_detail_0, null);
        actionView = (QuestionFeedActionView) header0.findViewById(R.id.actionView);
        weixinView = (QuestionFeedWeixinView) header0.findViewById(R.id.weixinView);
        llReport = header0.findViewById(R.id.llReport);
        tvReport = (TextView) header0.findViewById(R.id.tvReport);
        actionView.setListener(this);
        tvReport.setOnClickListener(this);
        listView.addHeaderView(header0);
        // Three outcomes. The poster, or a visitor who has neither obtained the WeChat nor left a
        // contact, gets the action view and returns early. A visitor with isGetWx gets type 1 with
        // a new User that holds only the feed's WeChat number. Any other visitor already has a
        // tattoo user on the feed and gets type 2 with that user.
        User user=null;
        //1：已获取发布者微信，2：已留下自己的联系方式
        int type = 1;
        if (isSelf()||(!feed.isGetWx()&&feed.getTattooUser() == null)){
            actionView.setVisibility(View.VISIBLE);
            weixinView.setVisibility(View.GONE);
            llReport.setVisibility(isSelf()?View.GONE:View.VISIBLE);//举报界面
            user = feed.getUserInfo();
            // setWxNum writes onto the feed's own User object, so the action view and the later
            // onClickLeft callback receive the poster's WeChat number through it. The last
            // argument tells the view whether the question is still open.
            user.setWxNum(feed.getWxnum());
            actionView.setData(user,feed.getLimitReplyCount(),feed.getReplyCount(),
                    !questionFeed.isQuestionFinish());
            actionView.setFeed(feed);
            return;
        }
        if (!feed.isGetWx()){
            type = 2;
        }
        if (feed.isGetWx()){
            user = new User();
            user.setWxNum(feed.getWxnum());
        }else {
            user = feed.getTattooUser();
        }
        showWeixinView(user,type);
    }

    private void showWeixinView(User user, int type) {
        // Switches the contact block to its result state and hides the report entry with the
        // action view. It is called from addHeaderView0 and from the request callbacks, so
        // addHeaderView0 must have created these views first.
        llReport.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        weixinView.setData(user,type);
        weixinView.setVisibility(View.VISIBLE);
    }

    @Override
    protected WmBaseAdapter getAdapter() {
        // The adapter receives the holder classes from getHoldTypeList: the contact row and the
        // title row.
        return new QuestionCommentAdapter(context, getHoldTypeList());
    }

    /**
     * 返回ViewHolder集合
     */
    protected ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        ArrayList<Class<? extends BaseViewHolder>> list = new ArrayList<>();
        list.add(QuestionFeedContactViewHolder.class);
        list.add(QuestionCommentTitleViewHolder.class);

        return list;
    }

    @Override
    protected void goUserInfoPage(User user) {
        // Bao and manager accounts open the profile through the base class. Everyone else gets a
        // long toast, with a different message for fans than for other accounts.
        if (AccountProvider.getInstance().getAccount().isBao()||
                (AccountProvider.getInstance().getAccount().isManager())) {
            super.goUserInfoPage(user);
        } else {
            String s1 ="请直接微信联系用户";
            if (AccountProvider.getInstance().getAccount().isFans()){
                s1 = "只有认证纹身师可以查看";
            }

            Toast.makeText(context, s1, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setAdapterToListView() {
        super.setAdapterToListView();
        // For the poster with replies, this replaces the data the base adapter setup loaded.
        // Signed replies (getQuestionReplyB) come first under their title, then real-name replies
        // (getQuestionReplyV) under theirs. A title is added only when its group is non-empty;
        // e.g. two B replies and no V replies give title0 followed by two comments.
        if (isSelf() && questionFeed.getReplyCount() > 0) {
            ArrayList list = new ArrayList<>();
            QuestionCommentTitle title0 = new QuestionCommentTitle("签约纹身师留下了微信");
            QuestionCommentTitle title1 = new QuestionCommentTitle("实名认证纹身师留下了微信");
            List<QuestionComment> data0 = questionFeed.getQuestionReplyB();
            if (data0 != null && data0.size() > 0) {
                list.add(title0);
                list.addAll(data0);
            }
            List<QuestionComment> data1 = questionFeed.getQuestionReplyV();
            if (data1 != null && data1.size() > 0) {
                list.add(title1);
                list.addAll(data1);
            }
            adapter.swipe(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String getCityName(Feed feed) {
        // Without a region, the user's province and city are used unless the province is empty or
        // "0". With a region, substring needs at least two characters: region 310115 gives
        // province 310000, and since the two differ the city name is appended after a space. A
        // region equal to its province code shows only the province. If either code ends up empty,
        // the result is an empty string.
        String region = feed.getRegion();
        String cityName = "";
        String province;
        if (TextUtils.isEmpty(region)) {
            User userInfo = feed.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getProvince())
                    && !"0".equals(userInfo.getProvince())) {
                province = userInfo.getProvince();
                region = userInfo.getCity();
            } else {
                province = "";
            }
        } else {
            //地区编码前两位为省份
            province = region.substring(0, 2) + "0000";
        }
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(region)) {
            cityName = Provinces.getInstance().getName(province, context);
            if (!province.equals(region)) {
                cityName = cityName + " " + Cities.getInstance().getCityName(province, region, context);
            }
        }
        return cityName;
    }

    @Override
    public void onClickLeft(View v, final User user) {
        // For the poster this only marks the question finished locally with reply status -1 and
        // refreshes the marker; no request is sent. For others, isGetWx is set only after the
        // request succeeds; the block then switches to type 1 and the dialog shows the passed
        // user's WeChat number.
        if (isSelf()) {//自己点完成问答
            feed.setReplyStatus("-1");
            ivFinish.setVisibility(questionFeed.isQuestionFinish() ? View.VISIBLE : View.GONE);
        } else {//他人点查看微信
            new QuestionFeedWeixinRequest(context)
                    .setId(feed.getId())
                    .execute(new AbsRequest.Callback<Void>() {
                        @Override
                        public void onSuccess(int statusCode, Void data) {
                            feed.setIsGetWx("1");
                            showWeixinView(user,1);
                            QuestionSeeWxDialog dialog = new QuestionSeeWxDialog();
                            dialog.setWxNum(user.getWxNum());
                            dialog.show(getSupportFragmentManager(), "questionSeeWxDialog");
                        }
                    });

        }
    }

    @Override
    public void onClickRight(View view, User user) {
        postDataToServer(user);
    }
    /**
     * On success the submitted user becomes the feed's tattoo user and the block switches to type
     * 2, the same state addHeaderView0 picks when the page is rebuilt. On failure only a short
     * toast is shown and the action view stays.
     */
    private void postDataToServer(final User user){
        //提交联系方式到服务器
        new QuestionKeepWxRequest(context)
                .setDate(feed.getId(),
                        user.getWxNum(), user.getPhonenum())
                .execute(new AbsRequest.Callback<Void>() {
                    @Override
                    public void onSuccess(int statusCode, Void data) {
                        feed.setTattooUser(user);
                        showWeixinView(user,2);
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject data, String message) {
                        String s = "提交失败，请重试！！！";
                        Toast.makeText(context,s, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
