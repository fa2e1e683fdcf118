package com.dalmelia.mzg.ws.react.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.ws.module.dialog.ImageTooLargeDialog;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg_pub.images.SelectImageActivity;
import com.dalmelia.mzg_pub.images.SelectVideoActivity;

import java.io.File;
import java.util.List;

public class SelectImagesModule extends ReactContextBaseJavaModule {
    /**
     * Promise of the latest picker or camera call; each new call replaces it.
     */
    private Promise mPromise;
    /**
     * Assigned by each picker call; the non-crop branch reads the chosen paths from it rather than
     * from the result intent.
     */
    private SelectImageService selectImageService;
    /**
     * Camera output path chosen in startCamera and read back when the capture result returns.
     */
    private String imageFilePath;

    /**
     * True only after selectAndCrop with isCrop true; select and selectVideo set it back to false.
     */
    private boolean crop = false;

    public SelectImagesModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Non-OK results resolve nothing, leaving the promise pending.
            if (resultCode == Activity.RESULT_OK) {

                if (requestCode == Constants.RequestCode.REQUEST_SELECT_IMAGE) { // 单选和多选
                    // In crop mode the cropped file's path arrives as the "path" extra and is
                    // resolved as-is, then the service selection is cleared.
                    if(crop){
                        if(data!=null){
                            String path=data.getStringExtra("path");
                            SelectImageService.getInstance().clear();
                            mPromise.resolve(path);
                        }
                    }else {
                        // Two paths "a.jpg" and "b.jpg" resolve as "a.jpg##b.jpg"; a null or empty
                        // list leaves the promise pending.
                        List<String> paths = selectImageService.getSelectedImagesPaths();
                        if (paths != null && paths.size() > 0) {
                            int size = paths.size() - 1;
                            String resultPath = "";
                            for (int i = 0; i <= size; i++) {
                                String path = paths.get(i);
                                resultPath += path;
                                if (i != size) {
                                    resultPath += "##";
                                }
                            }
                            mPromise.resolve(resultPath);
                        }
                    }
                } else if (requestCode == Constants.RequestCode.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) { // 拍照
                    // The intent is not read, because the camera wrote into the file passed as
                    // EXTRA_OUTPUT.
                    mPromise.resolve("file://" + imageFilePath);
                } else if (requestCode == Constants.RequestCode.CHOOSE_IMAGE_REQUEST) {
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias != null && localMedias.size() > 0) {
                        // 20 is a per-file limit in megabytes; an oversized file makes dispose
                        // return "", so nothing resolves.
                        String string = dispose(localMedias, 20);
                        if(!TextUtils.isEmpty(string)){
                            mPromise.resolve(string);
                        }
                    }
                }else if(requestCode==Constants.RequestCode.CHOOSE_IMAGE_REQUEST_NEED_CUT){
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if(localMedias!=null&&localMedias.size()>0){
                        LocalMedia localMedia=localMedias.get(0);
                        String path = "file://" + localMedia.getRealPath();
                        mPromise.resolve(path);
                    }
                }else if (requestCode == Constants.RequestCode.REQUEST_CUT_IMAGE){
                    if(data!=null){
                        String path = "file://" + data.getStringExtra("path");
                        mPromise.resolve(path);
                    }
                }else if (requestCode== Constants.RequestCode.CHOOSE_VIDEO_REQUEST){
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias != null && localMedias.size() > 0) {
                        // A limit of 0 turns off dispose's size check for videos.
                        String string = dispose(localMedias, 0);
                        if(!TextUtils.isEmpty(string)){
                            mPromise.resolve(string);
                        }
                    }
                }
            }
        }
    };

    private String dispose(List<LocalMedia> localMedias, int maxSize) {
        int size = localMedias.size() - 1;
        String resultPath = "";
        for (int i = 0; i <= size; i++) {
            LocalMedia localMedia = localMedias.get(i);
            // The first oversized file stops the loop, so no partial list is returned.
            if(maxSize>0&&localMedia.getSize() > maxSize * 1000 * 1000){ // 过滤图片
                if(getCurrentActivity()!=null){
                    new ImageTooLargeDialog().show(getCurrentActivity());
                }
                return "";
            }
            String path = "file://" + localMedia.getRealPath();
            resultPath += path;
            if (i != size) {
                resultPath += "##";
            }
        }

        return resultPath;
    }

    @Override
    public String getName() {
        return "SelectImages";
    }

    @ReactMethod
    public void select(int number, Promise promise) {
        crop=false;
        mPromise = promise;
        selectImageService = SelectImageService.getInstance();
        selectImageService.clear();
        selectImageService.clearTmp();
        // number caps how many images the picker lets the user choose.
        selectImageService.setMaxSelectNumber(number);
        SelectImageActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    @ReactMethod
    public void selectAndCrop(int number, boolean isCrop, Promise promise) {
        mPromise = promise;
        crop=isCrop;
        selectImageService = SelectImageService.getInstance();
        selectImageService.clear();
        selectImageService.clearTmp();
        selectImageService.setMaxSelectNumber(number);
        // Starts the same picker with CUT_SQUARE added, and crop tells the listener where to read
        // the result.
        SelectImageActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.REQUEST_SELECT_IMAGE, Constants.CutType.CUT_SQUARE);
    }

    @ReactMethod
    public void selectVideo(int number, Promise promise) {
        crop=false;
        mPromise = promise;
        selectImageService = SelectImageService.getInstance();
        selectImageService.clear();
        selectImageService.clearTmp();
        selectImageService.setMaxSelectNumber(number);
        // Video selection reuses REQUEST_SELECT_IMAGE, so with crop false its paths are read from
        // the service's selected list.
        SelectVideoActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.REQUEST_SELECT_IMAGE);
    }

    @ReactMethod
    public void requestQiNiuServer(String path, Promise promise) {
        // Both callbacks resolve and neither rejects: the first image key on success, or the
        // number -1 when there are no image keys or the upload fails, so JavaScript must handle a
        // string or a number.
        UploadProgressHelper.upload(getCurrentActivity(), path, false, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> mp4Keys, List<String> imageKeys) {
                try {
                    if (imageKeys.size() >0) {
                        promise.resolve(imageKeys.get(0));
                    } else {
                        promise.resolve(-1);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(UploadCode code, List<String> ids, List<String> paths) {
                promise.resolve(-1);
            }

         }).start();
    }

    @ReactMethod
      public void onClickCamera(Promise promise) {
        mPromise = promise;
        // The service selection is cleared before the camera opens; the captured file is reported
        // only through imageFilePath.
        selectImageService = SelectImageService.getInstance();
        selectImageService.clear();
        selectImageService.clearTmp();
        requestCameraPermission();
     }

    private void requestCameraPermission() {
        // Without camera permission, the camera opens once the user grants it; a refusal opens
        // nothing. The answer comes back through the activity's result registry.
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest
                .permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            // The alert dialog is shown while the system permission prompt is launched through the
            // activity's result registry under a fixed key.
            DialogUtil.showSingleAlertDialogCamera(getCurrentActivity());
            ((ComponentActivity) getCurrentActivity()).getActivityResultRegistry().register("SelectImages.camera",
                    new ActivityResultContracts.RequestPermission(), granted -> {
                        // A refusal starts nothing, so the stored promise stays pending.
                        if (granted) {
                            startCamera();
                        }
                    }).launch(Manifest.permission.CAMERA);
        }
    }

    private void startCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the millisecond timestamp inside the "picture" directory, so each
        // capture gets a new name.
        imageFilePath = FileUtils.getDir("picture") + System.currentTimeMillis();
        // From API 23 the file is shared as a content URI through the FileProvider authority;
        // older versions pass a file URI, and the flags let the camera app read and write it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri uri = FileProvider.getUriForFile(getCurrentActivity(),
                    "com.dalmelia.mzg.ws.MyFileProvider",
                    new File(imageFilePath));
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(new File(imageFilePath));
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intentCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getCurrentActivity().startActivityForResult(intentCamera, Constants.RequestCode.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
