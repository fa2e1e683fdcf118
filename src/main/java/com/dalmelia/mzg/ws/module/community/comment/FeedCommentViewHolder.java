/*
 * Binds one Comment into a list row that shows the author's avatar, name and send time, the
 * trimmed text, at most one picture, an optional "reply to" name and a like counter. onCreateView
 * inflates the row once, caches its views and sends every tap to this object, and onSetupData
 * fills those views each time the row is bound to a position. onClick picks the action from the
 * tapped view's id: open a profile, open the picture viewer, toggle the like, or post a reply
 * event. A long press opens CommentMenuDialog, whose delete callback removes the row from the
 * adapter. Tourist accounts are sent to CoverActivity instead of liking, and get neither replies
 * nor the menu.
 */
package com.dalmelia.mzg.ws.module.community.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.feed.CommentLikeRequest;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.core.policy.FeedUtil;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.ReplyEventHelper;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class FeedCommentViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener,
        View.OnLongClickListener, CommentMenuDialog.OnDeleteListener{

    /**
     * View references looked up once in onCreateView and reused by every later onSetupData call
     * for this row.
     */
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvContent;
    private SimpleDraweeView ivPic;
    private View tvReply;
    private TextView tvReplyName;
    private TextView tvGood;
    private TextView tvTime;

    /**
     * Shared singleton that goImageDetailPage clears and refills before opening the viewer, so the
     * viewer gets its URL list from here rather than from the intent.
     */
    private SelectImageService selectImageService = SelectImageService.getInstance();

    @Override
    public View onCreateView(Context context) {

        View layout = View.inflate(context, R.layout.item_feed_comment, null);

        ivAvatar = (SimpleDraweeView) layout.findViewById(R.id.ivAvatar);
        tvName = (TextView) layout.findViewById(R.id.tvName);
        tvContent = (TextView) layout.findViewById(R.id.tvContent);
        ivPic = (SimpleDraweeView) layout.findViewById(R.id.ivPic);
        ivPic.setOnClickListener(this);
        tvTime =(TextView) layout.findViewById(R.id.tvTime);
        tvReplyName =(TextView) layout.findViewById(R.id.tvReplyName);
        tvReply =layout.findViewById(R.id.tvReply);
        tvGood = (TextView) layout.findViewById(R.id.tvGood);

        // The root listener catches taps that land outside the child views; onClick sends those to
        // the reply branch.
        layout.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvReplyName.setOnClickListener(this);
        tvGood.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onSetupData(int position, Comment model) {
        // Any exception while binding, such as missing author info, is caught at the end and drops
        // the comment from the adapter instead of showing a half-filled row.
        try {
            // The reply label and the replied-to name are shown or hidden together, and GONE means
            // they take no space when this comment answers no one.
            if (model.getReplyUserInfo() != null) {
                tvReply.setVisibility(View.VISIBLE);
                tvReplyName.setVisibility(View.VISIBLE);
                tvReplyName.setText(model.getReplyUserInfo().getNickname());
            } else {
                tvReply.setVisibility(View.GONE);
                tvReplyName.setVisibility(View.GONE);
            }

            rootView.setOnLongClickListener(this);
            if (!TextUtils.isEmpty(model.getUserInfo().getAvatar())) {
                ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(model
                        .getUserInfo().getAvatar(), 43));
            } else {
                ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
            }

            tvName.setText(model.getUserInfo().getNickname());
            tvTime.setText(CommunityTime.getFeedSendTime(model.getCreated()));
            String content = model.getContent();
            // Trims only non-empty text; null goes to setText unchanged.
            if(!TextUtils.isEmpty(content)) {
                content = content.trim();
            }
            tvContent.setText(content);
            List<String> imgs = model.getImageUrls();
            // Only the first URL is shown, even when the list holds more.
            if (imgs != null && imgs.size() >= 1) {
                ViewGroup.LayoutParams contentLayoutParams = ivPic
                        .getLayoutParams();
                String url = imgs.get(0);
                String scalUrl = ImageUrlUtils.scaleByMaxLength(url, ContextUtils.dip2px(300));
                try {
                    // If a size can be read from the URL through the "_W_" marker, the view is
                    // resized to the pair that getSizeByMaxLength returns for a limit of 300; if
                    // parsing throws, the catch still shows the image at the view's current size.
                    int[] size = ImageUrlUtils.getPicSizeByUrl(imgs.get(0), "_W_");
                    if (size != null) {
                        int max = 300;
                        int[] s = ImageUrlUtils.getSizeByMaxLength(size, max);
                        contentLayoutParams.width = s[0];
                        contentLayoutParams.height = s[1];
                    }

                    ImageDisplayUtil.display(ivPic, scalUrl);
                } catch (Exception e) {
                    ImageDisplayUtil.display(ivPic, scalUrl);
                }

                ivPic.setVisibility(View.VISIBLE);
            } else {
                ivPic.setVisibility(View.GONE);
            }
            // Set on every bind, because recycled rows would otherwise keep another comment's like
            // state.
            setDataToGoodView(model);
        } catch (Exception e) {
            e.printStackTrace();
            adapter.removeAt(position);
            adapter.notifyDataSetChanged();
        }
    }

    private void setDataToGoodView(Comment model) {
        // The selected state switches the like icon, and processLike formats the count text.
        tvGood.setSelected(model.isFavorite());
        tvGood.setText(FeedUtil.processLike(model.getLikeCount()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAvatar) {
            goUserInfoPage(getData().getUserInfo());
        }else if (id == R.id.tvReplyName) {
            goUserInfoPage(getData().getReplyUserInfo());
        }else if (id == R.id.tvName) {
            goUserInfoPage(getData().getUserInfo());
        }else if (id == R.id.ivPic) {
            goImageDetailPage(0, getData().getImageUrls());
        }else if (id == R.id.tvGood) {
            // Tourists cannot like and are sent to CoverActivity.
            if(isTourist()) {
                goCoverActivity();
            } else {
                // Requests the opposite of the current state, so one tap likes and the next
                // unlikes.
                onLikeClick(!data.isFavorite());
            }
        } else  {
            // Posts a reply event only for logged-in users tapping someone else's comment, where
            // the account is compared by equals with the comment's author.
            if(!isTourist() && !AccountProvider.getInstance().getAccount().equals(getData().getUserInfo())) {
                // post event
                ReplyEventHelper.getInstance().post(getData());
            }
        }
    }

    private boolean isTourist() {
        return AccountProvider.getInstance().getAccount().isTourist();
    }
    private void goCoverActivity() {
        CoverActivity.startActivity(context);
    }

    /**
     * The button stays disabled until a callback runs, so repeated taps cannot send overlapping
     * requests; both onSuccess and onFailure enable it again.
     */
    private void onLikeClick(final boolean like) {
        tvGood.setEnabled(false);
        CommentLikeRequest request = new CommentLikeRequest(context)
                .setComment(data);
        if (like) {
            request.like();
        } else {
            request.unlike();
        }
        request.execute(new AbsRequest.Callback() {

            @Override
            public void onSuccess(int statusCode, Object object) {
                tvGood.setEnabled(true);
                // Local state changes only after the server succeeds: with 5 likes, a like gives
                // 6, and an unlike from 0 would give -1, which is clamped to 0.
                data.setFavorite(like ? "1" : "0");
                int c = data.getLikeCount() + (like ? 1 : -1);
                data.setLikeCount(c < 0 ? 0 : c);
                setDataToGoodView(data);
            }

            @Override
            public void onFailure(int statusCode, JSONObject object,
                                  String errorMsg) {
                // Keeps the base callback's failure handling and adds only the re-enabling of the
                // button.
                super.onFailure(statusCode, object, errorMsg);
                tvGood.setEnabled(true);
            }
        });
    }

    private void moveComment(Comment unit, int i) {
        if(adapter instanceof CommentAdapter) {
            ((CommentAdapter)adapter).moveComment(unit, i);
        }
    }

    /**
     * position is the index of the first picture the viewer shows.
     */
    public void goImageDetailPage(int position, List<String> urls) {
        selectImageService.clear();
        selectImageService.setNetImagesList(urls);
        FeedPicDetailActivity.startActivity(context,position);
    }

    public void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true even for tourists, so the long press is consumed and no click follows it.
        if(!isTourist()) {
            CommentMenuDialog dialog = new CommentMenuDialog(context, getData(), this);
            dialog.show();
        }
        return true;
    }

    @Override
    public void onDeleteClick() {
        ToastUtils.showCommonSafe(context, "删除成功");
        adapter.removeAt(position);
        adapter.notifyDataSetChanged();
    }
}
