/*
 * Launches the React Native "NewPictures" screen for creating a picture set. Besides the map-based
 * and no-argument launchers, a typed launcher passes one image's url, its source ids and the save
 * mode. SaveToAtlasDialog calls that launcher when its new-set entry is tapped.
 */
package com.dalmelia.mzg.ws.react.activity.pictures;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * 新建图集
 */
public class NewPicturesActivity extends StatusBarReactActivity {
    @Override
    public String getMainComponentName() {
        return "NewPictures";
    }

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, NewPicturesActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewPicturesActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param url            图片地址
     * @param pictureId      图片id  可不填
     * @param pictureSetPicId 图片图集id  可不填
     * @param isProduct      操作模式 为true 对应接口 putPicturePicProductSave
     */
    public static void startActivity(Context context, String url,
                                     String pictureId, String pictureSetPicId, boolean isProduct) {
        Intent intent = new Intent(context, NewPicturesActivity.class);
        intent.putExtra("image_url", url);
        // The picture id travels under the key "feedId", not "pictureId", which is the same name
        // SaveToAtlasDialog and its rows use for this value.
        intent.putExtra("feedId", pictureId);
        intent.putExtra("pictureSetPicId", pictureSetPicId);
        // isProduct is always written, even when false, while the optional ids are written with a
        // null value when they are not given.
        intent.putExtra("isProduct", isProduct);
        context.startActivity(intent);
    }

}
