/*
 * Shows a recommended-user card: avatar, name, store, verification badge, popularity and fan
 * counts. `onCreateView` takes the root from the overridable `getView`, then runs `init`, which
 * finds the views and registers this holder as their click listener. `onSetupData` fills the views
 * through `setData` and drops the item from the adapter if binding throws. Taps on the avatar,
 * name or store open the user's profile through the `FeedPresenter`-backed MVP holder.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AvatarView;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.IFeedCardMvpView;
import com.dalmelia.mzg.ws.module.community.feed.circle.MvpRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

import java.util.List;

public class RecommendCardRecycleViewHolder extends MvpRecycleViewHolder<Feed, FeedPresenter>
        implements IFeedCardMvpView, View.OnClickListener {
    protected LinearLayout llIdentification;
    protected Picasso picasso;
    protected TextView tvAttention, tvPopularity, tvFans;
    protected TextView tvStore;
    protected View view;
    private AvatarView ivAvatarDefault;
    private AvatarView ivAvatar;
    private TextView tvName;

    public RecommendCardRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void onSetupData(int position, Feed data) {
        // Any exception while binding, such as missing user info, removes this item and refreshes
        // the whole list instead of propagating.
        try {
            setData(data);
        } catch (Exception e) {
            adapter.removeAt(position);
            adapter.notifyDataSetChanged();
        }
    }

    protected void setData(Feed data) {
        // Disabled feeds remove themselves after the bind, and nothing else is set.
        if (data.isDisable()) {
            removeAfterBind();
            return;
        }
        // The account object replaces the feed's user only when the two compare equal, and only
        // then is the feed marked as checked. Feeds of other users are compared again on every
        // bind.
        if (!data.isCheckedUserInfo()) {
            if (data.getUserInfo().equals(AccountProvider.getInstance().getAccount())) {
                data.setUserInfo(AccountProvider.getInstance().getAccount());
                data.checkedUserInfo();
            }
        }
        // Exactly one of the two avatar views is visible. A real avatar is loaded at size 50 with
        // a circle transform and falls back to the default drawable on error; without an avatar,
        // the default view shows that same drawable.
        if (!TextUtils.isEmpty(data.getUserInfo().getAvatar())) {
            ivAvatarDefault.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            picasso.load(ImageUrlUtils.avatar(data.getUserInfo().getAvatar(), 50)).transform(new
                    CircleTranslation
                    (50)).error(ResourcesUtils.drawable("ic_micro_site_avatar_default")).into(ivAvatar);
        } else {
            ivAvatarDefault.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
            picasso.load(ResourcesUtils.drawable("ic_micro_site_avatar_default")).into
                    (ivAvatarDefault);
        }
        tvName.setText(data.getUserInfo().getNickname());
        // A store name is shown only when the company id is non-empty and not "0". Otherwise the
        // text reads "无店铺" ("no store").
        if (data.getUserInfo() != null && !TextUtils.isEmpty(data.getUserInfo().getCompanyId())
                && !"0".equals(data.getUserInfo().getCompanyId())) {
            tvStore.setText(data.getUserInfo().getCompany().getName());
        } else {
            tvStore.setText("无店铺");
        }
        // The badge is hidden only for the exact string "0"; any other value, including null,
        // shows it.
        llIdentification.setVisibility("0".equals(data.getUserInfo().getStringV()) ? View.GONE :
                View.VISIBLE);
        tvPopularity.setText(data.getUserInfo().getStringHot());
        tvFans.setText(data.getUserInfo().getStringFans());
    }

    /**
     * `view` must be assigned before `init` runs, because every lookup in `init` goes through it.
     */
    @Override
    public View onCreateView(Context context) {
        view = getView();
        init();
        return view;
    }

    protected void init() {
        picasso = Picasso.with(context);
        ivAvatarDefault = (AvatarView) view.findViewById(ResourcesUtils.id("ivAvatarDefault"));
        ivAvatarDefault.setOnClickListener(this);
        ivAvatar = (AvatarView) view.findViewById(ResourcesUtils.id("ivAvatar"));
        ivAvatar.setOnClickListener(this);
        tvName = (TextView) view.findViewById(ResourcesUtils.id("tvName"));
        tvName.setOnClickListener(this);
        tvStore = (TextView) view.findViewById(R.id.tvStore);
        tvStore.setOnClickListener(this);
        llIdentification = (LinearLayout) view.findViewById(R.id.llIdentification);
        tvAttention = (TextView) view.findViewById(R.id.tvAttention);
        tvAttention.setOnClickListener(this);
        tvPopularity = (TextView) view.findViewById(R.id.tvPopularity);
        tvFans = (TextView) view.findViewById(R.id.tvFans);
    }

    protected View getView() {
        return rootView;
    }

    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    @Override
    public void addComment(Comment comment) {
    }

    @Override
    public void changeLikeBtnStatus(boolean isLike) {

    }

    @Override
    public void goImageDetailPage(int position, List<String> bigImages) {

    }

    @Override
    public void goFeedDetailPage(Feed data) {

    }

    @Override
    public void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }

    /**
     * The avatar, default avatar, name and store all open the profile of the currently bound
     * feed's user.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAvatar:
            case R.id.ivAvatarDefault:
            case R.id.tvName:
            case R.id.tvStore:
                goUserInfoPage(getData().getUserInfo());
                break;
            case R.id.tvAttention:
                attention();
                break;
        }
    }

    private void attention() {

    }

    /**
     * Null events are ignored. Any other feed replaces the item at this position and is rebound
     * without an id comparison, unlike the question card.
     */
    public void onEventMainThread(Feed feed) {
        if (feed == null) {
            return;
        }
        adapter.swipeAt(this.position, feed);
        onSetupData(position, feed);
    }
}
