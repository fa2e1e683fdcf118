/*
 * Shows a two-line row for a user's WeChat contact: a label, and a clickable text whose wording
 * and action depend on a mode passed to setData. In COPY mode a tap copies the user's WeChat
 * number to the clipboard and shows a toast. In SEE mode a tap opens KeepContactInformationDialog
 * for the user. setData must run before any tap, because the click handler reads the user and mode
 * that setData stores.
 */
package com.dalmelia.mzg.ws.module.community.feed.question;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.dialog.KeepContactInformationDialog;

public class QuestionFeedWeixinView extends LinearLayout implements View.OnClickListener {

    /**
     * Mode constants for setData. Any value other than COPY gets the SEE wording, but only COPY
     * and SEE trigger an action on tap.
     */
    public interface Type {
        int COPY = 1;  // 复制微信
        int SEE = 2;   // 查看详情
    }

    private Context mContext;
    private User user;
    private int type;

    // View
    private TextView tvLabel;
    private TextView tvContent;


    public QuestionFeedWeixinView(Context context) {
        super(context);
        init(context);
    }


    public QuestionFeedWeixinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public QuestionFeedWeixinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_question_feed_weixin, this);

        tvLabel = (TextView) findViewById(R.id.tvLabel);
        tvContent = (TextView) findViewById(R.id.tvContent);

        // Only the content text is clickable; the label has no listener.
        tvContent.setOnClickListener(this);
    }


    /**
     * Stores the user and mode for later taps and picks the wording: COPY shows the copy prompt,
     * and every other value, including SEE, shows the view-details wording.
     */
    public void setData(User user, int type) {
        this.user = user;
        this.type = type;

        String label;
        String content;
        if (type == Type.COPY) {
            label = "已获取了微信";
            content = "点击复制微信";
        } else {
            label = "已留微信";
            content = "查看详情";
        }

        tvLabel.setText(label);
        tvContent.setText(content);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvContent) {
            onClickContent();
        }
    }


    private void onClickContent() {
        if (type == Type.COPY) {
            copyUrlToClipboard(user.getWxNum());
        } else if (type == Type.SEE) {
            showKeepContactInformationDialog();
        }
    }


    /**
     * 显示联系方式
     */
    private void showKeepContactInformationDialog() {
        KeepContactInformationDialog dialog = new KeepContactInformationDialog();
        Bundle bundle = dialog.createBundle(user, false);
        dialog.setArguments(bundle);

        // The dialog is shown only when the view holds an Activity context, since the fragment
        // manager comes from that activity; otherwise the tap does nothing.
        if (mContext != null && mContext instanceof Activity) {
            FragmentActivity activity = (AppCompatActivity) mContext;
            FragmentManager manager = activity.getSupportFragmentManager();
            dialog.show(manager, "keepContactInformationDialog");
        }
    }


    /**
     * 复制到剪贴板
     */
    private void copyUrlToClipboard(String url) {
        // A null or empty number copies nothing and shows an empty-content toast instead.
        if (!TextUtils.isEmpty(url)) {
            ContextUtils.copyTheStringToClipboard(url);
            ToastUtils.showCommonSafe(mContext, "复制成功");
        } else {
            ToastUtils.showCommonSafe(mContext, "复制内容为空");
        }
    }
}
