/*
 * Fills one comment row with the author's name, time, text and circular avatar, then shows either
 * the store's reply block or a reply button. The button appears only when the comment has no reply
 * and the signed-in account id equals the comment's store id. Tapping it posts this holder on
 * EventBus for the comment activity. After a reply succeeds, onEventMainThread receives the
 * updated comment, replaces it in the adapter at this row's position and redraws the row.
 */
package com.dalmelia.mzg.ws.module.commodity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.StoreComment;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.CircleTranslation;

import de.greenrobot.event.EventBus;

public class CommodityCommentViewHolder extends BaseViewHolder<StoreComment> implements View.OnClickListener {
    private TextView tvCreateTime;
    private TextView tvContent;
    private ImageView ivAvatar;
    private TextView tvName;
    private ImageView ivReplyAvatar;
    private View rlReplyRoot;
    private TextView tvReplyName;
    private TextView tvReplyCreateTime;
    private TextView tvReplyContent;
    private Picasso picasso;
    private TextView tvReplyBtn;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_commodity_comment, null);
    }

    @Override
    public View handleView(View convertView) {
        // Set here, before onSetupData runs, because both avatar loads in onSetupData go through
        // it.
        picasso = Picasso.with(context);

        tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvCreateTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
        tvContent = (TextView) convertView.findViewById(R.id.tvContent);
        ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);

        ivReplyAvatar = (ImageView) convertView.findViewById(R.id.ivReplyAvatar);
        rlReplyRoot = convertView.findViewById(R.id.rlReplyRoot);
        tvReplyName = (TextView) convertView.findViewById(R.id.tvReplyName);
        tvReplyCreateTime = (TextView) convertView.findViewById(R.id.tvReplyCreateTime);
        tvReplyContent = (TextView) convertView.findViewById(R.id.tvReplyContent);

        tvReplyBtn = (TextView) convertView.findViewById(R.id.tvReplyBtn);
        // This holder is the listener, so a click posts the holder itself, carrying its data and
        // position to the receiver.
        tvReplyBtn.setOnClickListener(this);

        return super.handleView(convertView);
    }

    @Override
    public void onSetupData(int pos, StoreComment data) {
        // An empty or null store reply means there is nothing to show yet, so the reply block is
        // hidden and the button depends on who is signed in.
        if (TextUtils.isEmpty(data.getStoreReply())) {
            // 没有回复
            if (AccountProvider.getInstance().getAccount().getId().equals(data.getStoreId()))
            {
                // 我是卖家，我可以点击回复
                tvReplyBtn.setVisibility(View.VISIBLE);
            } else {
                // 我是买家
                tvReplyBtn.setVisibility(View.GONE);
            }
            rlReplyRoot.setVisibility(View.GONE);
        } else {
            // 有回复
            rlReplyRoot.setVisibility(View.VISIBLE);
            tvReplyBtn.setVisibility(View.GONE);
            // The reply user is not set by the server data shown here; the comment activity
            // assigns the store's user to each comment before it is displayed.
            tvReplyName.setText(data.getReplyUser().getNickname());
            tvReplyContent.setText(data.getStoreReply());
            tvReplyCreateTime.setText(CommunityTime.getFeedSendTime(data.getStoreReplyTime()));
            // Requests a size-30 avatar URL, crops it to a circle of 30, and falls back to the
            // default avatar drawable if loading fails.
            picasso.load(ImageUrlUtils.avatar(data.getReplyUser().getAvatar(), 30)).transform(new CircleTranslation(30)).error(ResourcesUtils.drawable("ic_micro_site_avatar_default")).into(ivReplyAvatar);
        }

        tvName.setText(data.getNickname());
        tvCreateTime.setText(CommunityTime.getFeedSendTime(data.getCreatedTime()));
        tvContent.setText(data.getContent());
        picasso.load(ImageUrlUtils.avatar(data.getAvatar(), 30)).transform(new CircleTranslation(30)).error(ResourcesUtils.drawable("ic_micro_site_avatar_default")).into(ivAvatar);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(this);
    }

    /**
     * Called through the helper registration; swipeAt updates the adapter's item and onSetupData
     * redraws this row with the new reply.
     */
    public void onEventMainThread(StoreComment storeComment)
    {
        adapter.swipeAt(position, storeComment);
        onSetupData(position, storeComment);
    }
}
