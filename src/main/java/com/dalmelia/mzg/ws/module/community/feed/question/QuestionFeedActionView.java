/*
 * A two-button bar under a question feed whose labels and actions depend on whether the feed's
 * author is the signed-in account. Callers pass the author and reply counts through setData and
 * the feed through setFeed. For the author, the left button closes the consultation and the right
 * one opens recommended tattooers for the feed's region. For anyone else, the left button reveals
 * the author's WeChat and the right one leaves a WeChat contact, capped by the reply count unless
 * the account isBao. onClick routes to onClickLeft or onClickRight, which open dialogs, send
 * requests, or report back through OnClickQuestionFeedActionViewListener.
 */
package com.dalmelia.mzg.ws.module.community.feed.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.feed.question.CloseQuestionFeedRequest;
import com.dalmelia.mzg.core.http.feed.question.QuestionKeepWxCountRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.model.question.QuestionKeepWxCount;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.dialog.CloseQuestionFeedDialog;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;
import com.dalmelia.mzg.ws.module.dialog.KeepContactInformationDialog;
import com.dalmelia.mzg.ws.module.dialog.annualDialog.NameApproveDialog;
import com.dalmelia.mzg.ws.module.tattooer.ListRecommendTattooerActivity;

public class QuestionFeedActionView extends LinearLayout implements View.OnClickListener, KeepContactInformationDialog.OnClickKeepContactInformationDialogListener {

    private Context mContext;
    private TextView tvLeft;
    private TextView tvRight;
    private View verticalLine;
    private View rlLeft, rlRight;
    /**
     * Receives the WeChat-reveal and leave-contact actions, plus the close notice.
     */
    private OnClickQuestionFeedActionViewListener listener;
    private User user;
    private Feed feed;
    /**
     * Limit on contacts that can be left; shown as the denominator in the right label.
     */
    private int totalNumber = 0;
    /**
     * Contacts already left; the right button is enabled only while this is below totalNumber.
     */
    private int number = 0;

    public QuestionFeedActionView(Context context) {
        super(context);
        init(context);
    }

    public QuestionFeedActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionFeedActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so inflation happens for views created from code and from
     * XML.
     */
    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to the bar.
        LayoutInflater.from(mContext).inflate(R.layout.view_question_feed_action, this);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        verticalLine = findViewById(R.id.verticalLine);
        tvRight = (TextView) findViewById(R.id.tvRight);
        rlLeft = findViewById(R.id.rlLeft);
        rlRight = findViewById(R.id.rlRight);
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);
    }

    public void setListener(OnClickQuestionFeedActionViewListener listener) {
        this.listener = listener;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setData(User user, int totalNumber, int number, boolean isEnable) {
        this.user = user;
        this.totalNumber = totalNumber;
        this.number = number;
        // True only when both ids are present and equal; see isSelf.
        boolean isSelf = isSelf();
        if (isSelf) {
            LinearLayout.LayoutParams params = (LayoutParams) rlLeft.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            // Each half takes (screen width minus 28dp) / 2; for example, a 1080px screen where
            // dip2px(28) gives 84 yields 498px per button.
            params.width = (ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(28)) / 2;
            // A disabled bar means the consultation is already closed.
            String leftText = isEnable ? "关闭咨询" : "已关闭";
            tvLeft.setText(leftText);
            setDrawableToTextView(tvLeft, R.drawable.question_close);
            verticalLine.setVisibility(VISIBLE);
            tvRight.setText("热门纹身师");

            ((LayoutParams) rlRight.getLayoutParams()).width = (ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(28)) / 2;
            setDrawableToTextViewRight(tvRight, R.drawable.question_recommend);
            tvRight.setTextColor(ContextUtils.getColor(R.color.orange_ff4e00));
            // For the author, makeRlLeftEnable skips the icon and background changes, so the close
            // icon set above stays.
            makeRlLeftEnable(isEnable);
        } else {
            tvLeft.setText("查看微信");
            makeRlLeftEnable(isEnable);
            // Shows used/limit, e.g. number 2 and totalNumber 5 gives "留微信（2/5）".
            String text =  "留微信（" + number + "/" + totalNumber + "）";
            Account account = AccountProvider.getInstance().getAccount();
            boolean isBao = account != null && account.isBao();
            // isBao accounts get the plain label and no cap; a null account counts as not isBao.
            String limitReachText = isBao ? "留微信" : text;
            tvRight.setText(limitReachText);
            if (isBao) {
                makeRlRightEnable(isEnable);
            } else {
                // At 5/5 the right button is disabled even when the feed is still open.
                makeRlRightEnable(isEnable && totalNumber > number);
            }
        }
    }

    /**
     * Overload that treats the bar as enabled.
     */
    public void setData(User user, int totalNumber, int number) {
        setData(user, totalNumber, number, true);
    }

    private void makeRlLeftEnable(boolean isEnable) {
        boolean isSelf = isSelf();
        if (!isSelf) {
            setDrawableToTextView(tvLeft, R.drawable.question_look);
            tvLeft.setTextColor(ContextUtils.getColor(R.color.white));
            rlLeft.setBackgroundResource(isEnable ? R.drawable.bg_rectangle_ff5900_19 : R.drawable.bg_rectangle_c5_19);
        }
        // Clickable follows isEnable, so a disabled button never reaches onClick.
        rlLeft.setSelected(isEnable);
        rlLeft.setClickable(isEnable);
    }

    private void makeRlRightEnable(boolean isEnable) {
        // The right button always gets the WeChat icon; only its background changes between the
        // enabled and disabled drawables.
        setDrawableToTextView(tvRight, R.drawable.question_weixin_normal);
        rlRight.setBackgroundResource(isEnable ? R.drawable.bg_rectangle_18d4ab_19 : R.drawable.bg_rectangle_c5_19);
        rlRight.setSelected(isEnable);
        rlRight.setClickable(isEnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlLeft:
                onClickLeft();
                break;

            case R.id.rlRight:
                onClickRight();
                break;
        }

    }

    /**
     * The author gets the close dialog; isBao or manager accounts are passed to the listener to
     * reveal WeChat; all others see the sign-up dialog.
     */
    private void onClickLeft() {
        boolean isSelf = isSelf();
        if (isSelf) showCloseQuestionFeedDialog();
        else if (AccountProvider.getInstance().getAccount().isBao() || AccountProvider.getInstance().getAccount().isManager()) {
            if (listener != null) {
                listener.onClickLeft(tvLeft, user);
            }
        } else {
            showSignDialog();
        }
    }

    /**
     * The author opens recommended tattooers for the feed's region; accounts needing real-name
     * approval get that prompt first; others fetch the keep count and then see the contact dialog.
     * setFeed must have been called first.
     */
    private void onClickRight() {
        boolean isSelf = isSelf();
        if (isSelf) goListRecommendTattooerActivity(feed.getRegion());
        else if (AccountProvider.getInstance().getAccount().needNameApprove()) showNameApproveDialog();
        else getKeepWeixinCount(feed.getId());
    }

    private void getKeepWeixinCount(String id){
        // An empty feed id sends no request, so no dialog appears.
        if (!TextUtils.isEmpty(id)) {
            QuestionKeepWxCountRequest request = new QuestionKeepWxCountRequest(mContext);
            request.setId(id).execute(new AbsRequest.Callback<QuestionKeepWxCount>() {
                @Override
                public void onSuccess(int code, QuestionKeepWxCount keepWxCount) {
                    // A null body shows nothing; the contact dialog opens only with a count to
                    // show.
                    if (keepWxCount!=null)
                        showKeepContactInformationDialog(keepWxCount);
                }
            });
        }
    }

    /**
     * Called by KeepContactInformationDialog once the user confirms; forwards the contact user to
     * the listener, which in QuestionFeedCardViewHolder posts it to the server.
     */
    @Override
    public void finish(User user) {
        if (listener != null) {
            listener.onClickRight(tvRight, user);
        }
    }

    private void showNameApproveDialog() {
        NameApproveDialog dialog = new NameApproveDialog();
        Bundle bundle = dialog.createBundle("您需先通过实名认证\n才可预留微信");
        dialog.setArguments(bundle);
        // The dialog is shown only when the view's context is a FragmentActivity, using its
        // support manager.
        if (getContext() != null && getContext() instanceof FragmentActivity) {
            FragmentManager sfm = ((FragmentActivity) getContext()).getSupportFragmentManager();
            dialog.show(sfm, "nameApproveDialog");
        }
    }

    private void showSignDialog() {
        DialogList dialogList = AppRuntime.getDialogList();
        if (dialogList != null) {
            Dialog dialog = dialogList.getSignTattoo();
            if (dialog != null) {
                CustomDialogFragment fragment = new CustomDialogFragment();
                Bundle bundle = fragment.createBundle(dialog);
                fragment.setArguments(bundle);
                if (mContext != null && mContext instanceof Activity) {
                    // The sign dialog goes through the platform FragmentManager, unlike the other
                    // dialogs here, which use the support manager.
                    fragment.show(((Activity) mContext).getFragmentManager(), "signDialog");
                }
            }
        }
    }

    public void showKeepContactInformationDialog(QuestionKeepWxCount keepWxCount){
        KeepContactInformationDialog dialog = new KeepContactInformationDialog();
        dialog.setListener(this);
        dialog.setArguments(dialog.createBundle(AccountProvider.getInstance().getAccount(), keepWxCount));
        if (mContext != null && mContext instanceof Activity){
            // The Activity check passes for any activity, but the cast requires the host to be an
            // AppCompatActivity.
            AppCompatActivity activity = (AppCompatActivity) mContext;
            dialog.show(activity.getSupportFragmentManager(), "keepContactInformationDialog");
        }
    }

    private void goListRecommendTattooerActivity(String cityId) {
        ListRecommendTattooerActivity.startActivity(mContext, cityId);
    }

    private void showCloseQuestionFeedDialog() {
        CloseQuestionFeedDialog dialog = new CloseQuestionFeedDialog();
        dialog.setListener(new CloseQuestionFeedDialog.OnCloseQuestionFeedDialogListener() {
            @Override
            public void finish(String reason) {
                closeQuestionFeed(reason);
            }
        });

        if (mContext != null && mContext instanceof Activity) {
            AppCompatActivity activity = (AppCompatActivity) mContext;
            dialog.show(activity.getSupportFragmentManager(), "closeQuestionFeedDialog");
        }
    }

    /**
     * On success the left button switches to the closed label and is disabled, then the listener
     * is told with a null user; on failure a toast asks the user to retry and the button stays as
     * it was.
     */
    private void closeQuestionFeed(String reason) {
        CloseQuestionFeedRequest request = new CloseQuestionFeedRequest(mContext);
        request.setData(feed.getId(), reason).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void data) {
                tvLeft.setText("已关闭");
                makeRlLeftEnable(false);
                if (listener != null) {
                    listener.onClickLeft(tvLeft, null);
                }
            }

            @Override
            public void onFailure(int code, JSONObject errorJO, String desc) {
                Toast.makeText(mContext, "关闭失败，请重试！！！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setDrawableToTextView(TextView textView, int id) {
        Drawable drawableLeft = ContextUtils.getDrawable(id);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        textView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    private void setDrawableToTextViewRight(TextView textView, int id) {
        Drawable drawableRight = ContextUtils.getDrawable(id);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Returns false when there is no account or either id is empty, so an unset user is always
     * treated as someone else.
     */
    private boolean isSelf() {
        Account me = AccountProvider.getInstance().getAccount();
        if (user != null && !TextUtils.isEmpty(user.getId()) && me != null && !TextUtils.isEmpty(me.getId())) {
            return user.getId().equals(me.getId());
        }
        return false;
    }

    public interface OnClickQuestionFeedActionViewListener {
        void onClickLeft(View v, User user);

        void onClickRight(View v, User user);
    }
}
