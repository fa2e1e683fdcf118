/*
 * Shows a horizontal row of overlapping round avatar images loaded from a list of URLs. Item views
 * are inflated on demand and kept in viewList for reuse. Each call to setAvaterUrlList tops up the
 * views if more are needed, hides any spare ones, loads each URL and puts a mask over only the
 * last shown avatar. A list with one URL gets an empty second entry, which shows the default
 * avatar drawable.
 */
package com.dalmelia.mzg.ws.ui.widget.subRelativeLayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AvatarsView  extends RelativeLayout {
    private LayoutInflater mInflater = null;
    /**
     * Only grows. Views beyond the current URL count are hidden, never removed.
     */
    private List<RelativeLayout> viewList = new ArrayList<RelativeLayout>();

    /**
     * In dp, since every use passes it through dip2px. Image size is fixed when a view is
     * inflated, while the mask is resized on every update.
     */
    private int mDiameter = 22;//头像的直径大小

    public AvatarsView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public AvatarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
    }

    public AvatarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
    }

    public void setDiameter( int diameter ) {
        mDiameter = diameter;
    }

    private List<String> avatarUrlList;

    public void setAvaterUrlList(final List<String> urlList) {
        // A null list is treated as empty. A one-element list has "" added to the caller's own
        // list object, not to a copy.
        List<String> positiveUrlList = urlList;
        if( positiveUrlList == null ) {
            positiveUrlList = new ArrayList<String>();
        }
        this.avatarUrlList = positiveUrlList;
        if( avatarUrlList.size() == 1) {
            avatarUrlList.add("");
        }

        // This count is negative when fewer URLs arrive than views exist. complementImageViews
        // then adds nothing, and the spare views are hidden below.
        final int needViewCount = avatarUrlList.size() - viewList.size();
        complementImageViews(needViewCount);
        setAvatarUrlsToViews();
    }

    private void setAvatarUrlsToViews() {
        int viewCount = viewList.size();
        int urlCount = avatarUrlList.size();

        for( int i = 0; i < viewCount; i++ ) {
            View item = viewList.get(i);
            // For example, 3 URLs and 5 views: views 0 to 2 are shown with the mask on view 2, and
            // views 3 and 4 become GONE.
            if( i > urlCount -1 ) {
                item.setVisibility(View.GONE);
            }else {
                item.setVisibility(View.VISIBLE);
                boolean needMask = i == urlCount - 1;
                showMask(item, needMask);
                setAvatarUrlToView(viewList.get(i), avatarUrlList.get(i));
            }
        }
    }

    private void setAvatarUrlToView( RelativeLayout view, String avatarUrl ) {
        final SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);

        if( !TextUtils.isEmpty(avatarUrl ) ) {
            String avatarZoomUrl = ImageUrlUtils.avatar(avatarUrl, mDiameter);
            ImageDisplayUtil.display(iv, avatarZoomUrl);
        }else {
            ImageDisplayUtil.display(iv,"res://com.dalmelia.mzg.ws/" + R.drawable.avatar_default);
        }
    }

    private void showMask( View item, boolean show ) {
        View rlMask = item.findViewById(R.id.rlMask);
        RelativeLayout.LayoutParams llp = (LayoutParams) rlMask.getLayoutParams();
        // The mask is 2dp smaller than the diameter, and its corner radius is half of that, making
        // a circle. With diameter 22 that gives 20dp and a radius of 22/2 - 1 = 10dp. Integer
        // division applies for odd values.
        llp.width = ContextUtils.dip2px(mDiameter - 2);
        llp.height = ContextUtils.dip2px(mDiameter - 2);
        rlMask.setLayoutParams(llp);

        TextView tv = (TextView) item.findViewById(R.id.tvShade);
        GradientDrawable background = (GradientDrawable) tv.getBackground();
        background.setCornerRadius(ContextUtils.dip2px(mDiameter/2 - 1));
        tv.setBackground(background);

        // INVISIBLE keeps the mask's layout space for the avatars without a mask.
        rlMask.setVisibility(show? View.VISIBLE : INVISIBLE);
    }

    /**
     * Chains each new view RIGHT_OF the previous one by id. The first view gets R.id.item_avatar,
     * and each later view gets the previous id plus one. Images are sized at mDiameter + 1 dp.
     */
    private void complementImageViews(int needViewCount) {
        if( needViewCount <= 0 ) {
            return;
        }
        RelativeLayout lastView = null;
        if( viewList.size() > 0 ) {
            lastView = viewList.get(viewList.size() - 1);
        }
        for( int i = 0; i < needViewCount; i++ ) {
            RelativeLayout item_avatar = (RelativeLayout) mInflater.inflate(R.layout.item_avatar, this, false);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) item_avatar.getLayoutParams();
            SimpleDraweeView iv = (SimpleDraweeView) item_avatar.findViewById(R.id.ivAvatar);
            RelativeLayout.LayoutParams llp = (LayoutParams) iv.getLayoutParams();
            llp.width = ContextUtils.dip2px(mDiameter + 1);
            llp.height = ContextUtils.dip2px(mDiameter + 1);
            iv.setLayoutParams(llp);
            if( lastView != null ) {
                // Overlap each avatar slightly onto the previous one
                int lastId = lastView.getId();
                int leftMargin = ContextUtils.dip2px(6);
                // A -6dp left margin pulls each avatar back over the one before it.
                layoutParams.setMargins(-leftMargin, 0, 0, 0);
                layoutParams.addRule(RelativeLayout.RIGHT_OF,lastId);
                item_avatar.setLayoutParams(layoutParams);
                item_avatar.setId( lastId + 1);
                lastView = item_avatar;
            }else {
                lastView = item_avatar;
                item_avatar.setId(R.id.item_avatar);
            }

            viewList.add(item_avatar);
            // The first view carries no RIGHT_OF rule, so it sits at the layout's default left
            // position.
            addView(item_avatar,layoutParams);
        }
    }
}
