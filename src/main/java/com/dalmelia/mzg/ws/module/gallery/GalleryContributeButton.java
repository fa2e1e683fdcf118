/*
 * Compound button that inflates its own layout and, on a tap, opens AddGalleryActivity for
 * accounts whose isV() is true, passing along a tag of up to four characters when one is set.
 * Other accounts get a dialog explaining that only real-name verified tattoo artists can
 * contribute.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class GalleryContributeButton extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private String tag;

    public GalleryContributeButton(Context context) {
        super(context);
        init(context);
    }

    public GalleryContributeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryContributeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.button_gallery_contribute, this);
        setOnClickListener(this);
    }

    /**
     * This overloads View.setTag(Object) instead of overriding it: a String argument is stored in
     * this field, and the view's own tag is left unchanged.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Shortens the tag to its first four characters, for example "abcdef" gives "abcd"; a null or
     * empty tag, or one of four or fewer characters, is returned unchanged.
     */
    public String getLengthMaxTag() {
        if (!TextUtils.isEmpty(tag) && tag.length() > 4) {
            return tag.substring(0, 4);
        }
        return tag;
    }

    @Override
    public void onClick(View v) {
        onClickContribute();
    }

    private void onClickContribute() {
        // If the shortened tag is null or empty, the activity opens without a preset tag.
        if (AccountProvider.getInstance().getAccount().isV()) {
            String lengthTag = getLengthMaxTag();
            if (!TextUtils.isEmpty(lengthTag)) {
                AddGalleryActivity.startActivity(mContext, lengthTag);
            } else {
                AddGalleryActivity.startActivity(mContext);
            }
        } else {
            DialogUtil.getTipNameApproveDialog(mContext, "只有实名认证的纹身师可以投稿");
        }
    }
}
