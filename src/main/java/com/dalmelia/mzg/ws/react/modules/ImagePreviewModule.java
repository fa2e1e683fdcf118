/*
 * Opens native screens from React Native to view images, play a video or save an image. Before a
 * detail activity starts, the image list is placed in the shared SelectImageService singleton,
 * after its limit is set and it is cleared. For the deletable preview, the activity is started for
 * a result. The listener registered in the constructor then turns the returned deleteId into a
 * 1-based position and fires a canDeletePhoto event to JavaScript.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.tencent.smtt.sdk.TbsVideo;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.utils.NetImageUtils;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.company.CanDeletePicturesDetailActivity;
import com.dalmelia.mzg.ws.react.ReactEventBus;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewModule extends ReactContextBaseJavaModule {

    private Promise mPromise;
    /**
     * Set only by previewCanDelete. The result listener uses it to turn a deleted id back into a
     * position.
     */
    private List<String> mImages;

    public ImagePreviewModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here is what lets results from CanDeletePicturesDetailActivity reach this
        // module.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "ImagePreview";
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Only an OK result for REQUEST_PICTURE_DETILE with a non-null intent is handled; all
            // other results are ignored.
            if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.REQUEST_PICTURE_DETILE && data != null) {
                String id = data.getStringExtra("deleteId");
                if (!TextUtils.isEmpty(id)) {
                    WritableMap writableMap = Arguments.createMap();
                    // indexOf is 0-based, so the second image gives position 2. An id that is not
                    // in the list gives -1, so the event then carries position 0.
                    writableMap.putInt("position", mImages.indexOf(id) + 1);//和rn 一致 第一项从1开始
                    ReactEventBus.getInstance().fire("canDeletePhoto", writableMap);
                }
            }
        }
    };

    @ReactMethod
    public void preview(ReadableArray list, Integer startPos, boolean needSave) {
        SelectImageService elect = SelectImageService.getInstance();
        elect.setMaxSelectNumber(9);
        // The singleton is reused across previews, so the limit and clear are applied before the
        // new list is set.
        elect.clear();
        elect.setNetImagesList((List) list.toArrayList());
        // startPos is passed to this screen unchanged.
        FeedPicDetailActivity.startActivity(getCurrentActivity(), startPos, needSave);
    }

    // React Native takes one method per name, so this one has its own.
    @ReactMethod
    public void previewCanDelete(ReadableArray list, Integer startPos, boolean needSave, boolean isCanDelete, Promise promise) {
        this.mPromise = promise;
        SelectImageService elect = SelectImageService.getInstance();
        elect.setMaxSelectNumber(9);
        elect.clear();
        // The double cast lets the raw ArrayList pass as List<String>; its entries are not checked
        // to be strings.
        mImages = (List<String>) (List) list.toArrayList();
        elect.setNetImagesList(mImages);
        if (isCanDelete) {
            // Here startPos is treated as 1-based and converted to 0-based, with 0 or less clamped
            // to 0; for example, 3 opens index 2. The else branch passes startPos unchanged.
            CanDeletePicturesDetailActivity.startForResult(getCurrentActivity(), startPos > 0 ? startPos - 1 : 0, Constants.RequestCode.REQUEST_PICTURE_DETILE);
        } else {
            FeedPicDetailActivity.startActivity(getCurrentActivity(), startPos, needSave);
        }

    }


    /**
     * 看大视频
     */
    @ReactMethod
    public void showBigVideo(String url) {
        // If the TBS player cannot be used, nothing happens and JavaScript gets no signal.
        boolean canUse = TbsVideo.canUseTbsPlayer(getCurrentActivity());
        if (canUse) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("supportLiteWnd", false);// 是否启动微型播放器
            bundle.putString("title", "视频");
            TbsVideo.openVideo(getCurrentActivity(), url, bundle);
        }
    }

    @ReactMethod
    public void downLoadImage(String url) {
        // The image is saved only if the permission is already granted. Otherwise a dialog is
        // shown and the permission is requested with request code 1, so the caller has to call
        // again after the user grants it.
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            NetImageUtils.saveImgUrl(getCurrentActivity(), url);
        } else {
            DialogUtil.showSingleAlertDialogAlbum(getCurrentActivity());
            //请求读取存储权限
            ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }
}
