// Stand-in for UMeng share's UMImage (UMeng share/social login is not served): an image to
// share, by address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String mImageUrl;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
    }
}
