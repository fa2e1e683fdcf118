/*
 * A list row for one Follow entry: nickname, avatar, an optional company line, and a follow button
 * that sends a FollowRequest. handleView finds the child views and attaches the listeners,
 * onSetupData binds one entry, and changeFollowStatus redraws the button. The followed field keeps
 * the state the button last showed and picks whether a tap follows or unfollows. A successful
 * request updates the Follow object, but redraws the button only if this holder still shows that
 * same object.
 */
package com.dalmelia.mzg.ws.module.community.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.user.FollowRequest;
import com.dalmelia.mzg.core.model.Follow;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

/**
 * Description: 关注/粉丝列表项
 */

public class FollowViewHolder extends BaseViewHolder<Follow>
        implements View.OnClickListener {

    private TextView tvName;
    private View vLine;
    private SimpleDraweeView ivAvatar;
    private TextView tvCompany;
    private TextView tvAttention;

    /**
     * Set only in changeFollowStatus, and read by onClick to pick the request and the target
     * state.
     */
    private boolean followed;
    private Picasso picasso;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_list_follow, null);
    }

    @Override
    public View handleView(View viewContent) {

        tvName = (TextView) viewContent.findViewById(R.id.tvName);
        vLine = viewContent.findViewById(R.id.vLine);
        ivAvatar = (SimpleDraweeView) viewContent.findViewById(R.id.ivAvatar);
        tvCompany = (TextView) viewContent.findViewById(R.id.tvCompany);
        tvAttention = (TextView) viewContent.findViewById(R.id.tvAttention);
        tvAttention.setOnClickListener(this);

        // Used only for the default avatar when the user has none.
        picasso = Picasso.with(context);

        // Row taps open the profile; taps on tvAttention go to its own branch in onClick.
        viewContent.setOnClickListener(this);

        return super.handleView(viewContent);
    }

    @Override
    public void onSetupData(int position, Follow data) {

        User user = data.getUserInfo();

        tvName.setText(user.getNickname());

        if (!TextUtils.isEmpty(user.getAvatar())) {

            ImageDisplayUtil.display(ivAvatar,ImageUrlUtils.avatar(user.getAvatar(),96));
        } else {
            // The default avatar goes through Picasso with a circular transform of 96, while real
            // avatars use ImageDisplayUtil at size 96.
            picasso.load(ResourcesUtils.drawable("ic_micro_site_avatar_default")).transform(new CircleTranslation(96)).into(ivAvatar);
        }

        // The company is hidden for fans and when there is no company or its name is empty. The
        // divider and the text always change together. Both branches set visibility, so a row
        // bound earlier to other data keeps no stale state.
        if (user.isFans() || user.getCompany() == null || TextUtils.isEmpty(user.getCompany().getName())) {
            vLine.setVisibility(View.GONE);
            tvCompany.setVisibility(View.GONE);
        } else {

            vLine.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.VISIBLE);
            tvCompany.setText(user.getCompany().getName());
        }

        changeFollowStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAttention) {
            final Follow follow = getData();
            // The target state is captured now, because followed may change before the callback
            // runs.
            final boolean target = !followed;
            FollowRequest request = new FollowRequest(context).setUser(follow.getUserInfo());
            // A new request follows the user; unFollow switches it when the button currently shows
            // followed.
            if (followed) {
                request.unFollow();
            }
            request.execute(new AbsRequest.Callback<Void>() {
                @Override
                public void onSuccess(int raw, Void data) {
                    // Only success updates the model, so on failure the button keeps its old
                    // state.
                    follow.setIsFollowing(target ? 1 : 0); //更改数据源
                    // The holder may have been bound to another Follow while the request ran; then
                    // only the model changes and the button is left alone.
                    if (getData() == follow) {
                        changeFollowStatus();
                    }
                }
            });
        } else {

            UserInfoActivity.startActivity(context, getData().getUserInfo());
        }
    }

    private void changeFollowStatus() {

        Follow follow = getData();

        // On the user's own row the button is INVISIBLE, so it keeps its space, and followed is
        // not refreshed.
        if (AccountProvider.getInstance().getAccount().getId().equals(follow.getUserInfo().getId())) {
            tvAttention.setVisibility(View.INVISIBLE);
        } else {
            tvAttention.setVisibility(View.VISIBLE);
            this.followed = follow.isFollowing();
            // The label and the selected state both come from the same flag.
            tvAttention.setText(followed ? "已关注" : "+ 关注");
            tvAttention.setSelected(followed);
        }
    }
}
