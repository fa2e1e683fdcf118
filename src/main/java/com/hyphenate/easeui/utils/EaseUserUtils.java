/*
 * Loads a user's avatar url into an ImageView through Glide, showing the bundled default avatar
 * for an empty url and while a load is pending.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;

/**
 * Shows chat users' avatars.
 */
public class EaseUserUtils {

    /**
     * An empty url shows the default avatar.
     */
    public static void setUserAvatarUrl(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any earlier Glide load into this view, so that load cannot later
            // replace the default avatar.
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.ease_default_avatar);
        } else {
            Glide.with(context).load(url).placeholder(R.drawable.ease_default_avatar).into(imageView);
        }
    }
}
