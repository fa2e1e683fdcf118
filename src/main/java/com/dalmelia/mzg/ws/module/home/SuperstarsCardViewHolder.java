/*
 * Builds the home-feed card that lists superstars as a row of fixed-width tiles, each with a
 * showcase image, a shade overlay, an avatar, a title and a company name. handleView wires the
 * More link and caches the tile container. onSetupData rebuilds the tiles from a
 * HomeItemSuperstar. onClick routes either to the full superstar list or to the destination
 * described by the tapped tile's Superstar tag.
 */
package com.dalmelia.mzg.ws.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Superstar;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.home.HomeItemSuperstar;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.superstar.ListSuperStarActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class SuperstarsCardViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {

    private LinearLayout llTattoos;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_superstars, null);
    }

    @Override
    public View handleView(View view) {
        initView(view);
        return super.handleView(view);
    }

    private void initView(View view) {
        View moreView = view.findViewById(R.id.llMore);
        // The More link shares this holder's onClick, which checks the view id before it looks at
        // tags.
        moreView.setOnClickListener(this);
        llTattoos = (LinearLayout) view.findViewById(R.id.llTattoos);
    }

    @Override
    public void onSetupData(int position, UIData uiData) {
        // Only a non-empty superstar list triggers a rebuild; other input leaves the previous
        // tiles in place.
        if (uiData != null && uiData instanceof HomeItemSuperstar) {
            HomeItemSuperstar homeItemSuperstar = (HomeItemSuperstar) uiData;
            List<Superstar> superstars = homeItemSuperstar.getSuperstars();
            if (superstars != null && superstars.size() > 0) {
                setSuperstarsToView(superstars);
            }
        }
    }

    private void setSuperstarsToView(List<Superstar> superstars) {

        // Removing old tiles first keeps a recycled card from showing tiles of an earlier bind.
        llTattoos.removeAllViews();
        for (Superstar superstar : superstars) {
            int x = ContextUtils.dip2px(15);
            // Tile width is 30% of the screen width less four 15dp gaps, multiplied before
            // dividing to keep integer precision; e.g. 1080px with dip2px(15) = 45 gives (1080 -
            // 180) * 3 / 10 = 270.
            int ivWidth = (ContextUtils.getScreenSize()[0] - (4 * x)) * 3 / 10;

            View rootView = View.inflate(context, R.layout.home_item_superstar_new, null);
            LinearLayout.LayoutParams rootViewLayoutParams = new LinearLayout.LayoutParams(ivWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every tile gets a left margin of x and no right margin, so each gap sits before its
            // tile.
            rootViewLayoutParams.setMargins(x, 0, 0, 0);
            rootView.setLayoutParams(rootViewLayoutParams);

            SimpleDraweeView ivImage = (SimpleDraweeView) rootView.findViewById(R.id.ivImage);
            ViewGroup.LayoutParams ivImageLayoutParams = ivImage.getLayoutParams();
            // The image is a square at the tile width, and the shade is sized to the same square
            // so the two share bounds.
            ivImageLayoutParams.width = ivWidth;
            ivImageLayoutParams.height = ivWidth;

            View tvShade = rootView.findViewById(R.id.tvShade);
            ViewGroup.LayoutParams shadowLayoutParams = tvShade.getLayoutParams();
            shadowLayoutParams.height = ivWidth;
            shadowLayoutParams.width = ivWidth;

            SimpleDraweeView ivAvatar = (SimpleDraweeView) rootView.findViewById(R.id.ivAvatar);
            List<String> images = superstar.getImages();

            // images[0] is the avatar, images[1] the showcase image
            if (images != null) {
                // An index is read only when the list holds it, so shorter lists leave the other
                // URL null.
                String avatarUrl = images.size() > 0 ? images.get(0) : null;
                String imageUrl = images.size() > 1 ? images.get(1) : null;

                if (!TextUtils.isEmpty(avatarUrl)) {
                    // The avatar URL goes through ImageUrlUtils.avatar with 50, and the showcase
                    // URL is bounded by the tile width in pixels; an empty URL leaves that view
                    // unloaded.
                    ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(avatarUrl, 50));
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageDisplayUtil.display(ivImage, ImageUrlUtils.scaleByMaxLength(imageUrl, ivWidth));
                }
            }

            TextView tvName = ((TextView) rootView.findViewById(R.id.tvName));
            tvName.setText(superstar.getTitle());

            TextView tvCompanyName = ((TextView) rootView.findViewById(R.id.tvCompanyName));
            tvCompanyName.setText(superstar.getCompanyName());


            tvShade = rootView.findViewById(R.id.tvShade);
            shadowLayoutParams = tvShade.getLayoutParams();
            shadowLayoutParams.width = ivImageLayoutParams.width;

            // The tag hands the Superstar to onClick, which needs it to pick the destination.
            rootView.setTag(superstar);
            rootView.setOnClickListener(this);
            llTattoos.addView(rootView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llMore) {
            ListSuperStarActivity.startActivity(context);
            return;
        }

        if (v.getTag() != null && v.getTag() instanceof Superstar) {
            Superstar superstar = (Superstar) v.getTag();

            // A Superstar that matches neither skip flag does nothing when tapped.
            if (superstar.isSkipToH5()) {
                // H5 destinations open at superstar.getLocation() in a new page stack identified
                // by the manager's stackId; the cast requires the holder's context to be an
                // Activity.
                H5PageStackManger h5PageStackManger = H5PageStackManger.getInstance(null);
                H5WebViewActivity.startNewStackActivity((Activity) context, superstar.getLocation(), h5PageStackManger.stackId);
            } else if (superstar.isSkipToActivity()) {
                // The profile screen receives a User that carries only the superstar's user id.
                User user = new User();
                user.setId(superstar.getUserId());
                UserInfoActivity.startActivity(context, user);
            }
        }
    }
}
