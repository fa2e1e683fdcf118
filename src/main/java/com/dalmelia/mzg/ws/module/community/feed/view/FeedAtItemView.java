/*
 * One row for a mentioned user, showing the avatar, nickname and duty; tapping anywhere on the row
 * opens that user's profile. The child views exist from construction, so setData can be called at
 * any time afterwards and binds at once. A null user leaves the previous content on screen and
 * makes taps do nothing.
 */
package com.dalmelia.mzg.ws.module.community.feed.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

/**
 * Description: 动态里at的某人
 */

public class FeedAtItemView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvCompanyRole;

    private User user;


    public FeedAtItemView(Context context) {
        super(context);
        this.init(context);
    }

    public FeedAtItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FeedAtItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.initView();
    }


    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.view_feed_at_item,this);

        ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCompanyRole = (TextView) findViewById(R.id.tvCompanyRole);

        // The listener sits on the root, so a tap on the avatar or either text also opens the
        // profile.
        this.setOnClickListener(this);
    }

    public void setData(User user){

        this.user = user;
        setDataToView();
    }


    private void setDataToView(){

        // With no user the views keep whatever they showed before.
        if (user == null) return;

        if (!TextUtils.isEmpty(user.getAvatar())) {

            // Asks ImageUrlUtils for an avatar URL with 30 as its size argument.
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 30));
        } else {

            // default avatar from the app's drawable resources
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
        }
        tvName.setText(user.getNickname());
        // Fills the second line from getDuty.
        tvCompanyRole.setText(user.getDuty());
    }



    @Override
    public void onClick(View v) {

        // The null check matches setDataToView, so a row that was never given a user ignores taps.
        if(user != null){
            UserInfoActivity.startActivity(mContext,user);
        }
    }
}
