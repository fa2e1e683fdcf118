/*
 * Binds one consultation reply (a QuestionComment) into a list row: avatar, nickname, verification
 * badge, store name, and the reply's date and time. handleView finds the child views, caches them
 * and registers this holder as click listener for three areas. onSetupData then fills those views
 * from the comment's user and keeps that user in userInfo. Later clicks read that stored user and
 * the holder's current data, so they act on the most recently bound item.
 */
package com.dalmelia.mzg.ws.module.community.feed.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.question.QuestionComment;
import com.dalmelia.mzg.core.model.question.UIDataQuestionComment;
import com.dalmelia.mzg.core.old.model.dao.Organization;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.dialog.QuestionSeeWxDialog;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class QuestionFeedContactViewHolder extends BaseViewHolder<UIDataQuestionComment> implements View.OnClickListener {

    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    protected TextView tvApprove;
    protected TextView tvStore;
    private TextView tvDate;
    private TextView tvTime;
    /**
     * User of the last bound comment. It is set in onSetupData and read by the profile click
     * handler, so it is null until the first bind.
     */
    private User userInfo;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_question_feed_contact, null);
    }

    @Override
    public void onSetupData(int position, UIDataQuestionComment uiDataQuestionComment) {
        // The cast requires every item bound here to be a QuestionComment; a title item reaching
        // this holder would throw ClassCastException.
        QuestionComment comment = (QuestionComment) uiDataQuestionComment;
        this.userInfo = comment.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(userInfo.getAvatar(), 38));
        } else {
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
        }
        tvName.setText(userInfo.getNickname());
        setDataToApprove(userInfo);
        setDataToStore(userInfo);
        setDataToTime(comment);
    }


    private void onClickUser() {
        // Reuses the profile handler, so the user area and the product area lead to the same page.
        onClickProduct();
    }
    private void onClickWeixin() {
        QuestionSeeWxDialog dialog = new QuestionSeeWxDialog();
        // The dialog needs the activity's support FragmentManager, so nothing is shown when the
        // holder's context is not an AppCompatActivity.
        if (context!=null&& context instanceof AppCompatActivity){
            QuestionComment comment = (QuestionComment)data;
            dialog.setWxNum(comment.getWxNum());
            dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "questionSeeWxDialog");
        }

    }

    private void onClickProduct() {
        UserInfoActivity.startActivity(context, userInfo);

    }

    private void setDataToTime(QuestionComment comment) {
        String date = comment.getCreated();
        // The same created string is formatted twice: a month-day pattern for tvDate and a 24-hour
        // hour:minute pattern for tvTime.
        String mdStr = DateUtils.getDate(date, "M月d日");
        String hmStr = DateUtils.getDate(date, "HH:mm");
        tvDate.setText(mdStr);
        tvTime.setText(hmStr);
    }

    private void setDataToStore(User user) {
        Organization organization = user.getCompany();
        String companyId = user.getCompanyId();
        // The store name is shown only when the company id is non-empty and not "0"; "0" counts as
        // no company, like an empty id. The name comes from the user's Organization object, not
        // from the id.
        if (!TextUtils.isEmpty(user.getCompanyId())&&!"0".equals(companyId)) {
            String name = organization.getName();
            tvStore.setText(name);
        } else {
            tvStore.setText("无店铺");
        }
    }

    private void setDataToApprove(User user) {
        // Users without the V flag get an INVISIBLE badge, which keeps its layout space so the row
        // does not shift. For V users the real-name style is the default; isBao wins over the
        // skill badge, and the skill badge shows only when the viewing account is not a fan.
        if (!user.isV()) {
            tvApprove.setVisibility(View.INVISIBLE);
        } else {
            tvApprove.setVisibility(View.VISIBLE);

            int back = R.drawable.bg_rectangle_016ffb_2;
            String str = "实名认证";
            if (user.isBao()) {
                back = R.drawable.bg_rectangle_ff5200_2;
                str = "签约保障";
            } else if ((user.isSkillV() && !AccountProvider.getInstance().getAccount().isFans())) {
                back = R.drawable.bg_rectangle_ffc803_2;
                str = "手艺认证";
            }
            tvApprove.setText(str);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(back));
        }
    }

    @Override
    public View handleView(View rootView) {
        // The cached fields are what onSetupData writes to, so this lookup has to run on a row
        // before data is bound to it.
        this.ivAvatar = (SimpleDraweeView) rootView.findViewById(R.id.ivAvatar);
        this.tvName = (TextView) rootView.findViewById(R.id.tvName);
        this.tvApprove = (TextView) rootView.findViewById(R.id.tvApprove);
        this.tvStore = (TextView) rootView.findViewById(R.id.tvStore);
        this.tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        this.tvTime = (TextView) rootView.findViewById(R.id.tvTime);
        rootView.findViewById(R.id.rlUser).setOnClickListener(this);
        rootView.findViewById(R.id.rlWeixin).setOnClickListener(this);
        rootView.findViewById(R.id.rlProduct).setOnClickListener(this);

        return super.handleView(rootView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the three areas registered in handleView; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.rlUser:
                onClickUser();
                break;

            case R.id.rlWeixin:
                onClickWeixin();
                break;

            case R.id.rlProduct:
                onClickProduct();
                break;
        }
    }
}
