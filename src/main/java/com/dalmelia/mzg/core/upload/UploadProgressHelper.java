/*
 * Builds an UploadHelper for one path or a list of paths; the public overloads all end in the
 * private one, with the dialog on by default. Without the dialog, the caller's callback is used as
 * it is. With it, a wrapping callback dismisses the dialog before passing on success or failure
 * and feeds the overall progress to it, and the returned helper shows the dialog when start is
 * called.
 */
package com.dalmelia.mzg.core.upload;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes an UploadHelper that, unless told not to, shows an UploadProgressDialog over all the
 * files while it runs. Call start() on the result.
 */
public class UploadProgressHelper {

    public static UploadHelper upload(Context context, String path, UploadHelper.Callback callback) {
        return upload(context, path, true, callback);
    }

    public static UploadHelper upload(Context context, String path, boolean showProgress,
            UploadHelper.Callback callback) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return upload(context, paths, showProgress, callback);
    }

    public static UploadHelper upload(Context context, List<String> paths, UploadHelper.Callback callback) {
        return upload(context, paths, true, callback);
    }

    private static UploadHelper upload(final Context context, final List<String> paths, boolean showProgress,
            final UploadHelper.Callback callback) {
        if (!showProgress) {
            return new UploadHelper(paths, callback);
        }
        final UploadProgressDialog dialog = new UploadProgressDialog(context);
        // Progress is counted in files, so max is the number of paths.
        dialog.setMax(paths.size());
        UploadHelper.Callback withDialog = new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> localPaths, List<String> keys) {
                // The dialog is dismissed first, so it is already gone when the caller's callback
                // runs.
                dialog.dismiss();
                callback.onSuccess(localPaths, keys);
            }

            @Override
            public void onFailure(UploadCode code, List<String> localPaths, List<String> keys) {
                dialog.dismiss();
                callback.onFailure(code, localPaths, keys);
            }

            @Override
            public void onProgress(String path, double percent) {
                // The files before this one are done.
                dialog.setProgressTwoFloat((float) (paths.indexOf(path) + percent));
                callback.onProgress(path, percent);
            }
        };
        // The dialog appears only when start runs, before the token request.
        return new UploadHelper(paths, withDialog) {
            @Override
            public void start() {
                dialog.show();
                super.start();
            }
        };
    }
}
