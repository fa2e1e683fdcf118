package com.dalmelia.mzg.core.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.old.base.http.JSONHandler;
import com.dalmelia.mzg.core.old.base.http.protocol.ResponseProtocol;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local images one after another with one token from UpLoadCenter. The callback gets the
 * local paths and, in the same order, the storage keys; a failure stops the rest.
 */
public class UploadHelper {

    public static abstract class Callback {
        /**
         * @param localPaths the paths given to the helper
         * @param keys       the storage key of each, in the same order
         */
        protected abstract void onSuccess(List<String> localPaths, List<String> keys);

        /**
         * @param keys the keys of the files uploaded before the failure
         */
        public void onFailure(UploadCode code, List<String> localPaths, List<String> keys) {
        }

        /**
         * @param percent the sent share of the file path, from 0 to 1
         */
        public void onProgress(String path, double percent) {
        }
    }

    protected final List<String> localPaths;
    protected final Callback callback;
    private final List<String> keys = new ArrayList<>();
    private String token;

    public UploadHelper(List<String> localPaths, Callback callback) {
        this.localPaths = localPaths;
        this.callback = callback;
    }

    public void start() {
        keys.clear();
        if (localPaths.isEmpty()) {
            callback.onSuccess(localPaths, keys);
            return;
        }
        UpLoadCenter.getUploadToken(new JSONHandler<ResponseProtocol>() {
            @Override
            public void onSuccess(ResponseProtocol response) {
                Object data = response.getData();
                token = data instanceof JSONObject ? ((JSONObject) data).getString("token") : null;
                if (TextUtils.isEmpty(token)) {
                    callback.onFailure(UploadCode.TOKEN_FAILED, localPaths, keys);
                } else {
                    uploadNext();
                }
            }

            @Override
            public void onFailure(ResponseProtocol response) {
                callback.onFailure(UploadCode.TOKEN_FAILED, localPaths, keys);
            }

            @Override
            public void onNetError() {
                callback.onFailure(UploadCode.TOKEN_FAILED, localPaths, keys);
            }
        });
    }

    private void uploadNext() {
        if (keys.size() == localPaths.size()) {
            callback.onSuccess(localPaths, keys);
            return;
        }
        final String path = localPaths.get(keys.size());
        // Paths from the image picker are file:// URIs.
        File file = new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
        if (!file.isFile()) {
            callback.onFailure(UploadCode.FILE_NOT_FOUND, localPaths, keys);
            return;
        }
        UpLoadCenter.startUploadMission(token, file.getPath(), new UpLoadCenter.UpLoadCallBack() {
            @Override
            public void onSuccess(ArrayList<String> succeedKeys) {
                keys.add(succeedKeys.get(0));
                uploadNext();
            }

            @Override
            public void onFailed() {
                callback.onFailure(UploadCode.UPLOAD_FAILED, localPaths, keys);
            }

            @Override
            public void onProgress(int curBytes, int totalBytes) {
                if (totalBytes > 0) {
                    callback.onProgress(path, (double) curBytes / totalBytes);
                }
            }
        });
    }
}
