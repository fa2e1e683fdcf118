/*
 * Feed card for a question post. It adds the action bar and a finished or same-city badge to the
 * base card, and acts as the bar's listener. setDataToView hides the bar for fan accounts and
 * otherwise passes it the author, the reply limit and count, and an enabled flag. The left
 * callback requests the WeChat reveal and the right callback posts the contact; each updates the
 * held feed and rebinds the bar on success. onEventMainThread merges event updates for the same
 * feed id into the held data and redraws the card.
 */
package com.dalmelia.mzg.ws.module.community.feed.question;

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
import com.dalmelia.mzg.ws.module.community.base.feed.BaseFeedCardViewHolder;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class QuestionFeedCardViewHolder extends BaseFeedCardViewHolder implements QuestionFeedActionView.OnClickQuestionFeedActionViewListener {
    private QuestionFeedActionView actionView;
    private ImageView ivSameCityTip;
    private View vLine;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_question_feed_card, null);
    }

    @Override
    public View handleView(View view) {
        actionView = (QuestionFeedActionView) view.findViewById(R.id.actionView);
        ivSameCityTip = (ImageView) view.findViewById(R.id.ivSameCityTip);
        vLine = view.findViewById(R.id.vLine);
        // The holder registers itself so the bar's actions come back to onClickLeft and
        // onClickRight.
        actionView.setListener(this);
        return super.handleView(view);
    }

    @Override
    public void onEventMainThread(Feed data) {
        // Ignores events for other feeds. It copies the WeChat flag, tattoo user and reply status,
        // replaces the item in the adapter at this position, then rebinds.
        if (data != null && this.data.getId().equals(data.getId())) {
            this.data.setIsGetWx(data.getIsGetWx());
            this.data.setTattooUser(data.getTattooUser());
            this.data.setReplyStatus(data.getReplyStatus());
            this.adapter.swipeAt(this.position, this.data);
            onSetupData(position, this.data);
        }
    }

    @Override
    protected void setDataToView(int position, Feed data) {
        super.setDataToView(position, data);
        // Fan accounts are treated as visitors and see neither the bar nor its divider.
        boolean isVisitor = AccountProvider.getInstance().getAccount().isFans();
        actionView.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        vLine.setVisibility(isVisitor ? View.GONE : View.VISIBLE);
        if (!isVisitor) {
            setDataToActionView(data);
        }
        setDateToSameCityTip(data);
    }

    @Override
    protected void goUserInfoPage(User user) {
        // Only isBao or manager accounts open the profile; fans and others get different toasts
        // instead.
        if (AccountProvider.getInstance().getAccount().isBao() || AccountProvider.getInstance().getAccount().isManager())
            super.goUserInfoPage(user);
        else {
            String text = AccountProvider.getInstance().getAccount().isFans() ? "只有认证纹身师可以查看" : "请直接微信联系用户";
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected String getCityName() {
        // An empty region or "0" counts as no region; if the lookup yields nothing, the base
        // class's city name is used.
        String cityName = TextUtils.isEmpty(data.getRegion()) || "0".equals(data.getRegion()) ? "" : Cities.getInstance().getCityName(data.getRegion(), context);
        return TextUtils.isEmpty(cityName) ? super.getCityName() : cityName;
    }

    private void setDateToSameCityTip(Feed data) {
        // The badge is hidden unless the question is finished, in hot, or same-city. Finished
        // takes the finished icon with no right margin; in-hot and same-city both use the
        // same-city icon with a 10dp right margin.
        if (!data.isQuestionFinish() && !data.isInHot() && !data.isSameCity()) {
            ivSameCityTip.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSameCityTip.getLayoutParams();
            ivSameCityTip.setVisibility(View.VISIBLE);
            int mipmap = data.isQuestionFinish() ? R.drawable.question_finish : R.drawable.icon_question_same_city;
            params.setMargins(0, 0, data.isQuestionFinish() ? 0 : ContextUtils.dip2px(10), 0);
            ivSameCityTip.setBackgroundResource(mipmap);
        }
    }

    private void setDataToActionView(Feed data) {
        User user = this.data.getUserInfo();
        // Copies the feed's WeChat number onto the author so the reveal dialog and the contact
        // post can read it from the user.
        user.setWxNum(this.data.getWxnum());
        // The reply limit becomes totalNumber and the reply count becomes number in the bar's
        // used/limit label.
        actionView.setData(user, this.data.getLimitReplyCount(), this.data.getReplyCount(), isActionViewEnable(this.data));
        actionView.setFeed(data);
    }

    private boolean isActionViewEnable(Feed feed) {
        // The bar is enabled only while the question is open, WeChat has not been revealed, and no
        // tattoo user is recorded.
        return !feed.isQuestionFinish() && !feed.isGetWx() && data.getTattooUser() == null;
    }

    @Override
    protected void goFeedDetailPage(Feed data) {
        QuestionFeedDetailActivity.startActivity(context, data);
    }

    @Override
    public void onClickLeft(View v, final User user) {
        QuestionFeedWeixinRequest request = new QuestionFeedWeixinRequest(context);
        request.setId(data.getId()).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void data) {
                // Sets the WeChat flag locally and rebinds, so the bar is redrawn through
                // isActionViewEnable before the number is shown.
                QuestionFeedCardViewHolder.this.data.setIsGetWx("1");
                setDataToActionView(QuestionFeedCardViewHolder.this.data);
                DialogUtil.getWeixinDialog(context, user.getWxNum());
            }
        });
    }

    @Override
    public void onClickRight(View v, final User user) {
        postDataToServer(user);
    }

    private void postDataToServer(final User user) {
        QuestionKeepWxRequest request = new QuestionKeepWxRequest(context);
        request.setDate(data.getId(), user.getWxNum(), user.getPhonenum()).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void data) {
                // Storing the tattoo user makes isActionViewEnable return false on rebind, which
                // disables the bar.
                QuestionFeedCardViewHolder.this.data.setTattooUser(user);
                setDataToActionView(QuestionFeedCardViewHolder.this.data);
            }

            @Override
            public void onFailure(int code, JSONObject errorJO, String desc) {
                Toast.makeText(context, "提交失败，请重试！！！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
