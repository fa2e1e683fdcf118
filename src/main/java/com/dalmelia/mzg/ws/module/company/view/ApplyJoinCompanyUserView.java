/*
 * Shows one pending request to join a shop as a row with the applicant's avatar, nickname, shop or
 * organization name and a badge, plus agree and reject buttons. The constructors inflate the
 * layout and wire the clicks once, and setApplyJoinCompanyUser stores the request and fills the
 * child views. Agree and reject both send a JoinCompanyRequest for the request's id and share one
 * callback. On success that callback detaches this row from its parent and then notifies the
 * listener. Tapping the avatar opens UserInfoActivity for the applicant, so
 * setApplyJoinCompanyUser must be called before any click.
 */
package com.dalmelia.mzg.ws.module.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.company.JoinCompanyRequest;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.company.ApplyJoinCompanyUser;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class ApplyJoinCompanyUserView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private ApplyJoinCompanyUser applyJoinCompanyUser;
    private OnClickApplyJoinCompanyUserViewListener clickApplyJoinCompanyUserViewListener;

    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvCompanyName;
    private TextView tvApprove;
    private View tvAgree;
    private View tvReject;

    public ApplyJoinCompanyUserView(Context context) {
        super(context);
        init(context);
    }

    public ApplyJoinCompanyUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApplyJoinCompanyUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_apply_join_company_user, this);
        ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvApprove = (TextView) findViewById(R.id.tvApprove);
        tvAgree = findViewById(R.id.tvAgree);
        tvReject = findViewById(R.id.tvReject);

        ivAvatar.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvReject.setOnClickListener(this);
    }

    /**
     * The request must be non-null, because setDataToView and every click handler read it without
     * a check.
     */
    public void setApplyJoinCompanyUser(ApplyJoinCompanyUser applyJoinCompanyUser) {
        this.applyJoinCompanyUser = applyJoinCompanyUser;
        setDataToView();
    }

    public void setClickApplyJoinCompanyUserViewListener(OnClickApplyJoinCompanyUserViewListener clickApplyJoinCompanyUserViewListener) {
        this.clickApplyJoinCompanyUserViewListener = clickApplyJoinCompanyUserViewListener;
    }

    private void setDataToView() {
        // When the applicant's user info is null, no child view is touched, so a reused row keeps
        // the text and images it showed before.
        User user = applyJoinCompanyUser.getUserInfo();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                String url = ImageUrlUtils.avatar(user.getAvatar(), 43);
                ImageDisplayUtil.display(ivAvatar, url);
            } else {
                String url = "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default;
                ImageDisplayUtil.display(ivAvatar, url);
            }
            tvName.setText(user.getNickname());
            setDataToCompany(user);
            setDataToApprove(user);
        }
    }

    private void setDataToApprove(User user) {
        if (!user.isV()) {
            // INVISIBLE rather than GONE keeps the badge's space, so the rest of the row does not
            // shift between verified and unverified users.
            tvApprove.setVisibility(View.INVISIBLE);
        } else {
            int resId;
            String txt;
            tvApprove.setVisibility(View.VISIBLE);
            // The badge is chosen in priority order: isBao first, then isSkillV, then the fallback
            // label. For example, a user for whom both isBao and isSkillV are true gets the isBao
            // badge.
            if (user.isBao()) {
                txt = "签约保障";
                resId = R.drawable.bg_rectangle_ff7520_14;
            } else if (user.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) { //粉丝账号不显示手艺认证
                txt = "手艺认证";
                resId = R.drawable.bg_rectangle_ffc803_14;
            } else {
                txt = "实名认证";
                resId = R.drawable.bg_rectangle_4888ff_14;
            }
            tvApprove.setText(txt);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(resId));
        }
    }

    private void setDataToCompany(User user) {
        /*
            取名字的顺序：先取company的name，为空再取organization的name
         */
        String companyName = "";
        if (user.getCompany() != null && !TextUtils.isEmpty(user.getCompany().getName())) {
            companyName = user.getCompany().getName();
        } else if (user.getOrganization() != null && !TextUtils.isEmpty(user.getOrganization().getName())) {
            companyName = user.getOrganization().getName();
        }
        // The text is set even when both names are missing, so an empty string clears any name
        // left from an earlier binding.
        tvCompanyName.setText(companyName);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAgree:
                agree();
                break;
            case R.id.tvReject:
                reject();
                break;
            case R.id.ivAvatar:
                goUserInfoActivity(applyJoinCompanyUser.getUserInfo());
                break;
            default:
                break;
        }
    }

    private void agree() {
        // The action must be chosen with agree() or reject() before execute, and both paths send
        // the same request id with the shared callback.
        new JoinCompanyRequest(mContext).setId(applyJoinCompanyUser.getId()).agree().execute(callback);
    }

    private void reject() {
        new JoinCompanyRequest(mContext).setId(applyJoinCompanyUser.getId()).reject().execute(callback);
    }

    private void goUserInfoActivity(User user) {
        UserInfoActivity.startActivity(mContext, user);
    }

    /**
     * This field is initialized before the constructor body runs init, so the callback exists
     * before any button can be clicked.
     */
    private AbsRequest.Callback<Void> callback = new AbsRequest.Callback<Void>() {
        @Override
        public void onSuccess(int requestCode, Void data) {
            Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
            // This is the class's own no-argument removeView, not ViewGroup.removeView(View). It
            // runs before the listener, so the listener always receives a row that is already
            // detached.
            removeView();
            if (clickApplyJoinCompanyUserViewListener != null) {
                clickApplyJoinCompanyUserViewListener.onClickView(ApplyJoinCompanyUserView.this);
            }
        }

        @Override
        public void onFailure(int statusCode, JSONObject dataJsonObject, String errorMsg) {
            // On failure the row stays attached, so the user can tap agree or reject again.
            Toast.makeText(mContext, "操作失败，请重试！！！", Toast.LENGTH_SHORT).show();
        }
    };

    private void removeView() {
        ViewParent parent = this.getParent();
        // The instanceof check also rejects a null parent, so calling this on a row that is
        // already detached does nothing.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Despite its name, onClickView fires only after an agree or reject request succeeds, and it
     * receives the detached row.
     */
    public interface OnClickApplyJoinCompanyUserViewListener {
        void onClickView(View view);
    }

}
