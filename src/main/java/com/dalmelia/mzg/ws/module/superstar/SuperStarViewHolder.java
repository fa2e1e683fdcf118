/*
 * Binds one Superstar to a grid cell. handleView makes the image, top layout and shade into
 * squares, each side a third of the screen width minus 32dp, and gives the title the same width.
 * onSetupData loads the avatar and main image from the item's image list and sets the title. A tap
 * opens either an H5 page or the user's profile, depending on the item's flags.
 */
package com.dalmelia.mzg.ws.module.superstar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Superstar;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class SuperStarViewHolder extends BaseViewHolder<Superstar> implements View.OnClickListener {
    private TextView tvTitle;
    private Picasso picasso;
    private SimpleDraweeView ivImage;
    private SimpleDraweeView ivAvatar;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_superstar, null);
    }

    @Override
    public View handleView(View view) {
        picasso = Picasso.with(context);
        view.setOnClickListener(this);
        ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
        ViewGroup.LayoutParams imageParams = ivImage.getLayoutParams();
        // Example: on a 1080 px wide screen where dip2px(32) returns 96, each side is (1080 - 96)
        // / 3 = 328 px, so three cells and their spacing fill the row.
        int width = (ContextUtils.getScreenSize()[0] - ContextUtils.dip2px(32)) / 3;
        imageParams.height = width;
        // Width is copied from height to make the image square.
        imageParams.width = imageParams.height;


        View rLayout;
        ViewGroup.LayoutParams params;
        rLayout = view.findViewById(R.id.llTattoo);  //纹身师顶部layout
        params = rLayout.getLayoutParams();
        // The top layout gets the same square as the image, so both cover the same area.
        params.height = imageParams.height;
        params.width = imageParams.height;

        ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ViewGroup.LayoutParams textParams = tvTitle.getLayoutParams();
        // Only the width is matched, so the title spans the cell while keeping its own height.
        textParams.width = imageParams.width;

        rLayout = view.findViewById(R.id.tvShade);   //阴影
        params = rLayout.getLayoutParams();
        params.width = imageParams.width;
        // The shade is sized to the image square so it covers exactly the picture.
        params.height = imageParams.width;
        // Returns through the base class's handling of the prepared view.
        return super.handleView(view);
    }

    @Override
    public void onSetupData(int position, Superstar ss) {
        List<String> s = ss.getImages();
        if (null != s) {
            // Index 0 holds the avatar and index 1 the main image; an index the list does not
            // hold leaves that URL null. A null list skips both images.
            String avata = s.size() > 0 ? s.get(0) : null;
            String Image = s.size() > 1 ? s.get(1) : null;
            if (!TextUtils.isEmpty(avata)) {
                // The avatar URL goes through ImageUrlUtils.avatar with 50, while the main image
                // below is shown from its raw URL.
                ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(avata, 50));
            }
            if (!TextUtils.isEmpty(Image)) {
                ImageDisplayUtil.display(ivImage, Image);
            }
        }
        // Runs even when the image list is null, so every cell shows its title.
        tvTitle.setText(ss.getTitle());
    }

    @Override
    public void onClick(View v) {
        // Uses the item bound to this holder; the H5 flag wins when both are set, and with neither
        // set the tap does nothing.
        if (data.isSkipToH5()) {
            H5PageStackManger manger = H5PageStackManger.getInstance(null);
            // The cast needs the holder's context to be an Activity, or the tap throws
            // ClassCastException.
            H5WebViewActivity.startNewStackActivity((Activity) context, data.getLocation(), manger.stackId);
        } else if (data.isSkipToActivity()) {
            // The profile screen receives a User that carries only the item's user id.
            User user = new User();
            user.setId(data.getUserId());
            UserInfoActivity.startActivity(context, user);
        }
    }
}
