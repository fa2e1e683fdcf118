/*
 * Binds a Feed to a recommended-user card showing the author's avatar, nickname, store name, an
 * identification badge, popularity and fan counts. onCreateView inflates the layout through
 * getView and looks up widgets in init. onSetupData wraps setData so that any exception while
 * binding removes the item from the adapter instead of propagating. Taps on the avatar, name or
 * store open the user's info page, and onEventMainThread rebinds the card from a Feed event. The
 * IFeedCardMvpView methods for feed detail, images, likes and comments have empty bodies here.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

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
import com.dalmelia.mzg.core.ui.activity.MvpViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.IFeedCardMvpView;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

import java.util.List;

public class RecommendCardViewHolder extends MvpViewHolder<Feed, FeedPresenter> implements IFeedCardMvpView,View.OnClickListener {
    protected View view;
    protected Picasso picasso;
    private AvatarView ivAvatarDefault;
    private AvatarView ivAvatar;
    private TextView tvName;
    protected TextView tvStore;
    protected LinearLayout llIdentification;
    protected TextView tvPopularity;
    protected TextView tvAttention;
    protected TextView tvFans;

    @Override
    public void onSetupData(int position, Feed feed) {
        // Any exception thrown while binding, such as one from missing user info, removes this
        // item at the passed position and refreshes the list.
        try {
            setData(feed);
        }catch (Exception e){
            adapter.removeAt(position);
            adapter.notifyDataSetChanged();
        }
    }

    protected void setData(Feed feed) {
        if (feed.isDisable()) {
            // Disabled feeds are removed by the holder's position field and the binding stops
            // there.
            adapter.removeAt(this.position);
            adapter.notifyDataSetChanged();
            return;
        }
        // At most once per feed, the signed-in account object replaces an author equal to it, and
        // the feed is marked checked.
        if (!feed.isCheckedUserInfo() && feed.getUserInfo().equals(AccountProvider.getInstance().getAccount())) {
            feed.setUserInfo(AccountProvider.getInstance().getAccount());
            feed.checkedUserInfo();
        }
        // Only one of the two avatar views is visible at a time: the loaded image when an avatar
        // URL exists, otherwise the default drawable.
        if (!TextUtils.isEmpty(feed.getUserInfo().getAvatar())) {
            ivAvatarDefault.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            // The avatar URL and the circle transform are both built with 50, and a failed load
            // falls back to the default avatar drawable.
            picasso.load(ImageUrlUtils.avatar(feed.getUserInfo().getAvatar(), 50)).transform(new CircleTranslation(50)).error(ResourcesUtils.drawable("ic_micro_site_avatar_default")).into(ivAvatar);
        } else {
            ivAvatarDefault.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
            picasso.load(ResourcesUtils.drawable("ic_micro_site_avatar_default")).into(ivAvatarDefault);
        }
        tvName.setText(feed.getUserInfo().getNickname());
        // An empty company id or the string "0" shows a fixed placeholder instead of reading the
        // company's name.
        if (feed.getUserInfo() == null || TextUtils.isEmpty(feed.getUserInfo().getCompanyId()) || "0".equals(feed.getUserInfo().getCompanyId())) {
            tvStore.setText("无店铺");
        } else {
            tvStore.setText(feed.getUserInfo().getCompany().getName());
        }

        // The identification row is hidden only when getStringV returns exactly "0".
        llIdentification.setVisibility("0".equals(feed.getUserInfo().getStringV()) ? View.GONE : View.VISIBLE);

        tvPopularity.setText(feed.getUserInfo().getStringHot());
        tvFans.setText(feed.getUserInfo().getStringFans());
    }

    @Override
    public View onCreateView(Context context) {
        view = getView();
        init();
        return view;
    }

    protected void init() {
        picasso = Picasso.with(context);
        // Both avatar views, the name and the store share one click listener, which the switch in
        // onClick dispatches on.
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
        return View.inflate(context, R.layout.item_card_recommend, null);
    }

    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    @Override
    public void goFeedDetailPage(Feed feed) {
    }

    @Override
    public void goUserInfoPage(User userInfo) {
        UserInfoActivity.startActivity(context, userInfo);
    }

    @Override
    public void goImageDetailPage(int position, List<String> images) {
    }

    @Override
    public void changeLikeBtnStatus(boolean isLiked) {
    }

    @Override
    public void addComment(Comment comment) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivAvatar:
            case R.id.ivAvatarDefault:
            case R.id.tvName:
            case R.id.tvStore:
                // All four widgets lead to the same user info page for the feed's author.
                goUserInfoPage(getData().getUserInfo());
                break;
            case R.id.tvAttention:
                attention();
                break;
        }
    }

    public void onEventMainThread(Feed feed){
        if(feed == null){
            return;
        }
        // Replaces the adapter's item at this position with the event's feed, then rebinds through
        // the same guarded path.
        adapter.swipeAt(position,feed);
        onSetupData(position,feed);
    }

    private void attention() {
    }

}
