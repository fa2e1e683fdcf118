/*
 * Inflates a banner with a contributor count, a contribute area and a help area. A tap on
 * contribute opens AddGalleryActivity for accounts whose isV() is true, optionally with a tag
 * trimmed to four characters, and otherwise shows a verification dialog. A tap on help opens the
 * gallery explanation page in H5WebViewActivity, but only after setActivity has supplied an
 * activity.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class GalleryContributeView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private TextView tvContributeNum;
    private String contributeNum;
    private String tag;
    private Activity activity;

    public GalleryContributeView(Context context) {
        super(context);
        init(context);
    }

    public GalleryContributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryContributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_gallery_contribute, this);
        tvContributeNum = (TextView) findViewById(R.id.tvContributeNum);
        findViewById(R.id.rlContribute).setOnClickListener(this);
        findViewById(R.id.rlQuestion).setOnClickListener(this);
    }


    /**
     * For example, "12" shows "已有12人在图库投稿"; the value is also kept in contributeNum.
     */
    public void setContributeNum(String contributeNum) {
        this.contributeNum = contributeNum;
        tvContributeNum.setText("已有" + contributeNum + "人在图库投稿");
    }

    /**
     * Must be called before the help area is tapped; until then that tap does nothing.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * An overload of View.setTag(Object): a String argument is kept in this field and the view's
     * own tag is untouched.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the first four characters when the tag is longer than four, for example "abcdef"
     * gives "abcd"; otherwise it returns the tag as is, including null.
     */
    public String getLenthMaxTag() {
        if (!TextUtils.isEmpty(tag) && tag.length() > 4) {
            return tag.substring(0, 4);
        }
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Both clickable areas share this listener, so the view id decides which action runs.
        int id = v.getId();
        if (id == R.id.rlContribute) {
            onClickContribute();
        } else if (id == R.id.rlQuestion) {
            onClickQuestion();
        }
    }

    private void onClickContribute() {
        if (AccountProvider.getInstance().getAccount().isV()) {
            String lengthTag = getLenthMaxTag();
            if (!TextUtils.isEmpty(lengthTag)) {
                AddGalleryActivity.startActivity(mContext, lengthTag);
            } else {
                AddGalleryActivity.startActivity(mContext);
            }
        } else {
            DialogUtil.getTipNameApproveDialog(mContext, "只有实名认证的纹身师可以投稿");
        }
    }

    private void onClickQuestion() {
        // The web page is started from the stored activity rather than mContext.
        if (activity != null) {
            H5WebViewActivity.startActivity(activity, UrlConfig.H5_Url.GalleryExplain, null);
        }
    }
}
