/*
 * Video player view that overlays a feed's author, follow state and text on playback. initView
 * pulls the overlay widgets out of the controller window's feedView. setDataToView fills them from
 * a Feed and keeps that Feed. onClick sends taps on the avatar or name to the user page, taps on
 * follow to a follow or unfollow request, and taps on the fold control back to the collapsed text.
 * The click handlers read the stored Feed, so setDataToView must run before any tap is handled.
 */
package com.dalmelia.mzg.ws.react.view.shortVideo;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.core.http.user.FollowRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.expression.ChatSmileUtils;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.ui.widget.ExpandableTextView;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class FeedDetailVideoPlayerView extends VideoPlayerView implements View.OnClickListener{

    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvFollow;
    private ExpandableTextView tvContent;
    private View rlPack;

    private Feed feed;

    public FeedDetailVideoPlayerView(Context context) {
        super(context);
    }

    public FeedDetailVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedDetailVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The overlay widgets exist only in FeedDetailControllerWindow's layout; with any other
        // controller these fields stay null and the view shows video alone.
        if(mControllerWindow == null || !(mControllerWindow instanceof FeedDetailControllerWindow)) {
            return;
        }
        View feedView = ((FeedDetailControllerWindow) mControllerWindow).feedView;
        ivAvatar = (SimpleDraweeView) feedView.findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);
        tvName = (TextView) feedView.findViewById(R.id.tvName);
        tvName.setOnClickListener(this);
        tvFollow = (TextView) feedView.findViewById(R.id.tvFollow);
        tvFollow.setOnClickListener(this);
        tvContent = (ExpandableTextView) feedView.findViewById(R.id.tvContent);
        rlPack = feedView.findViewById(R.id.rlPack);
        feedView.findViewById(R.id.tvPack).setOnClickListener(this);
        // Gives the expandable text the fold bar it works with; a tvPack tap below hides that bar
        // and then calls clickTextView.
        tvContent.setRlPack(rlPack);
    }


    public void setDataToView(Feed feed) {
        this.feed = feed;
        User user = feed.getUserInfo();
        // Without user info, the avatar and name keep whatever they showed before.
        if(user != null) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 35));
            tvName.setText(user.getNickname());
        }

        // The label and background are chosen from the same flag here and in the follow callback,
        // so the two places must change together.
        tvFollow.setText(feed.isFollow() ? "已关注" : "关注");
        tvFollow.setBackgroundResource(feed.isFollow() ? R.drawable.bg_round_border_white_13 : R.drawable.bg_rectangle_ff6400_13);

        try {
            // Empty or null content leaves the previous text in place; otherwise the content goes
            // through ChatSmileUtils.getSmiledText before display.
            if (!TextUtils.isEmpty(feed.getContent())) {
                Spannable span = ChatSmileUtils.getSmiledText(mContext, feed.getContent());
                tvContent.setText(span);
            }
        } catch (Exception e) {
        }
    }

    private void fold(final String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = content.substring(0, 40) + "… 展开全文";
        builder.append(str);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tvContent.setText(content);
                rlPack.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置文字颜色
                ds.setColor(Color.parseColor("#b3b3b3"));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, str.length() - 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(builder);
        rlPack.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAvatar:
            case R.id.tvName:
                goUserInfoActivity();
                break;
            case R.id.tvFollow:
                onClickFollow();
                break;
            case R.id.tvPack:
                // Collapses the text: the fold bar is hidden first, then the expandable view
                // handles the tap as a click on its text.
                rlPack.setVisibility(GONE);
                tvContent.clickTextView();
                break;
        }
    }

    private void goUserInfoActivity() {
        User user = feed.getUserInfo();
        // No page opens for a feed whose author is missing or has an empty id;
        // ReactFeedDetailVideoPlayerView fills this id from a top-level userId key.
        if(user == null || TextUtils.isEmpty(user.getId())) {
            return;
        }
        UserInfoActivity.startActivity(mContext, user);
    }

    private void onClickFollow() {
        // The state is captured before the request, so the callback flips from the value the
        // request was built from: followed true sends an unfollow and sets the flag to false.
        final boolean followed = feed.isFollow();
        FollowRequest request = new FollowRequest(mContext).setUser(feed.getUserInfo());
        if (followed) {
            request.unFollow();
        }
        // Only onSuccess is overridden here, so the flag and button change only after a successful
        // request.
        request.execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int status, Void response) {
                feed.setIsFollow(!followed);
                tvFollow.setText(feed.isFollow() ? "已关注" : "关注");
                tvFollow.setBackgroundResource(feed.isFollow() ? R.drawable.bg_round_border_white_13 : R.drawable.bg_rectangle_ff6400_13);
            }
        });

    }

    /**
     * Supplies the player layout in place of the parent's; per the check in initView, the overlay
     * works only when the controller window found there is a FeedDetailControllerWindow.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.superplayer_vod_view_feed_detail;
    }

}
