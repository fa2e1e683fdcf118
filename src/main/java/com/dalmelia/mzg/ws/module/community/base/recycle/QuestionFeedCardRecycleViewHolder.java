/*
 * Renders a question feed card with an action bar for reaching the person who asked. `handleView`
 * binds the action bar, badge and divider, and registers this holder as the action listener before
 * delegating to the parent. `setDataToView` hides the action bar for fan accounts and otherwise
 * fills it. The left action fetches a WeChat id from the server and marks the feed as fetched. The
 * right action posts a WeChat number and phone and records the user as the feed's tattoo user.
 * Either success rebinds the action bar, which then becomes disabled.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.feed.question.QuestionFeedWeixinRequest;
import com.dalmelia.mzg.core.http.feed.question.QuestionKeepWxRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.feed.question.QuestionFeedActionView;
import com.dalmelia.mzg.ws.module.community.feed.question.QuestionFeedDetailActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class QuestionFeedCardRecycleViewHolder extends BaseFeedCardRecycleViewHolder implements QuestionFeedActionView.OnClickQuestionFeedActionViewListener {

    private ImageView ivSameCityTip;
    private QuestionFeedActionView actionView;
    private View vLine;

    public QuestionFeedCardRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public View onCreateView(Context context) {
        return rootView;
    }

    @Override
    public View handleView(View v) {
        actionView = (QuestionFeedActionView) v.findViewById(R.id.actionView);
        ivSameCityTip = (ImageView) v.findViewById(R.id.ivSameCityTip);
        vLine = v.findViewById(R.id.vLine);
        actionView.setListener(this);
        return super.handleView(v);
    }


    /**
     * Only `isGetWx`, `tattooUser` and `replyStatus` are copied from an event feed whose id
     * matches the bound one; every other field of `data` stays as bound. The item is then swapped
     * into the adapter at this position and rebound. The bound `data` and its id must be non-null
     * here.
     */
    @Override
    public void onEventMainThread(Feed feed) {
        if (feed != null && data.getId().equals(feed.getId())) {
            data.setIsGetWx(feed.getIsGetWx());
            data.setTattooUser(feed.getTattooUser());
            data.setReplyStatus(feed.getReplyStatus());
            adapter.swipeAt(this.position, data);
            onSetupData(position, data);
        }
    }

    @Override
    protected void setDataToView(int position, Feed data) {
        super.setDataToView(position, data);
        // Fan accounts see neither the action bar nor its divider. The badge below is updated in
        // both branches.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            actionView.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            actionView.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            setDataToActionView(data);
        }
        setDateToSameCityTip(data);
    }

    @Override
    protected void goUserInfoPage(User user) {
        // Only accounts where `isBao()` is true open the profile. Fans get a toast saying only
        // certified tattoo artists can view it; other accounts are told to contact the user over
        // WeChat.
        if (AccountProvider.getInstance().getAccount().isBao()) {
            super.goUserInfoPage(user);
        } else {
            String message = AccountProvider.getInstance().getAccount().isFans() ? "只有认证纹身师可以查看" : "请直接微信联系用户";
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The feed's own region is looked up only when it is non-empty and not "0". If it is "0", or
     * the lookup yields an empty name, the parent's city name is used instead.
     */
    @Override
    protected String getCityName() {
        String cityName = "";
        if (!TextUtils.isEmpty(data.getRegion()) && !"0".equals(data.getRegion())) {
            cityName = Cities.getInstance().getCityName(data.getRegion(), context);
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = super.getCityName();
        }
        return cityName;
    }

    /**
     * A finished question takes precedence and shows the finish drawable with no right margin. Hot
     * or same-city questions share the same-city icon with a 10dp right margin. The badge's layout
     * params must be `RelativeLayout` params for the cast to hold.
     */
    private void setDateToSameCityTip(Feed feed) {
        if (feed.isQuestionFinish() || feed.isInHot() || feed.isSameCity()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivSameCityTip.getLayoutParams();
            ivSameCityTip.setVisibility(View.VISIBLE);
            int sourceId = feed.isQuestionFinish() ? R.drawable.question_finish : R.drawable.icon_question_same_city;
            lp.setMargins(0, 0, feed.isQuestionFinish() ? 0 : ContextUtils.dip2px(10), 0);
            ivSameCityTip.setBackgroundResource(sourceId);
        } else {
            ivSameCityTip.setVisibility(View.GONE);
        }
    }

    /**
     * The user and the counts come from the field `data`, while `setFeed` gets the parameter;
     * every caller here passes `data`, so they match. The WeChat number is written onto the feed's
     * own `User` object before it is handed to the action view.
     */
    private void setDataToActionView(Feed feed) {
        User user = data.getUserInfo();
        user.setWxNum(data.getWxnum());
        actionView.setData(user, data.getLimitReplyCount(), data.getReplyCount(), isActionViewEnable(data));
        actionView.setFeed(feed);
    }

    /**
     * For example, after a successful left action sets `isGetWx` to "1", or a successful right
     * action sets a tattoo user, this returns false and the rebound action view is disabled.
     */
    private boolean isActionViewEnable(Feed feed) {
        return !feed.isQuestionFinish() && !feed.isGetWx() && data.getTattooUser() == null;
    }

    @Override
    protected void goFeedDetailPage(Feed data) {
        QuestionFeedDetailActivity.startActivity(context, data);
    }


    /**
     * On success the feed is marked as having fetched the WeChat id, which disables the action
     * bar. A dialog then shows the user's WeChat number, captured when the click happened.
     */
    @Override
    public void onClickLeft(View v, final User user) {
        QuestionFeedWeixinRequest request = new QuestionFeedWeixinRequest(context);
        request.setId(data.getId()).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int statusCode, Void result) {
                data.setIsGetWx("1");
                setDataToActionView(data);
                DialogUtil.getSignDialog(context, user.getWxNum(), null, "微信", "手机");
            }

        });
    }

    @Override
    public void onClickRight(View v, final User user) {
        postDataToServer(user);
    }

    /**
     * On success the submitting user becomes the feed's tattoo user and the action bar is rebound
     * as disabled. On failure a retry toast is shown and the feed is left unchanged.
     */
    private void postDataToServer(final User user) {
        QuestionKeepWxRequest request = new QuestionKeepWxRequest(context);

        request.setDate(data.getId(), user.getWxNum(), user.getPhonenum()).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int statusCode, Void result) {
                data.setTattooUser(user);
                setDataToActionView(data);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errResp, String errString) {
                Toast.makeText(context, "提交失败，请重试！！！", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
