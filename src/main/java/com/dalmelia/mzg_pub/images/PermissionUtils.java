/*
 * Shows permission-explanation dialogs for storage and camera through one AlertDialog held in a
 * static field. getAuthDialog reuses that dialog when it belongs to the caller's context and
 * otherwise replaces it with a new top-anchored dialog. Either way it then overwrites the title
 * and message. closeSingleAlertDialog dismisses the dialog and drops the reference, but only while
 * it is showing.
 */
package com.dalmelia.mzg_pub.images;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.Window;

public class PermissionUtils {
    private static AlertDialog singleAlertDialog;

    public static void showSingleAlertDialogStorage(Context context) {
        AlertDialog authDialog = getAuthDialog(context,"存储权限", "当您使用APP时，会在发布、内容保存、消息、分享、资料编辑、反馈时访问存储权限。不授权上述权限，不影响APP其它功能使用。");
        authDialog.show();
    }

    public static void showSingleAlertDialogCamera(Context context) {
        AlertDialog authDialog = getAuthDialog(context,"相机权限", "当您使用APP时，会在发布、内容保存、消息、分享、资料编辑、反馈时访问相机权限。不授权上述权限，不影响APP其它功能使用。");
        authDialog.show();
    }

    public static AlertDialog getAuthDialog(Context context, String title, String message) {
        if (singleAlertDialog == null || !isBoundTo(singleAlertDialog, context)) {
            // Built on the caller's context and pinned to the top of the window.
            singleAlertDialog = new AlertDialog.Builder(context).create();
            Window window = singleAlertDialog.getWindow();
            window.setGravity(Gravity.TOP);

        }
        singleAlertDialog.setTitle(title);
        singleAlertDialog.setMessage(message);
        return singleAlertDialog;
    }

    /**
     * The dialog's context can wrap the caller's, so this walks the ContextWrapper chain and
     * compares each layer by identity before checking the innermost base.
     */
    private static boolean isBoundTo(AlertDialog dialog, Context context) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper) {
            if (c == context) {
                return true;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == context;
    }

    public static void closeSingleAlertDialog() {
        // A dialog that is not showing is kept, so a later call can reuse it.
        if (singleAlertDialog != null && singleAlertDialog.isShowing() ){
            singleAlertDialog.dismiss();
            singleAlertDialog = null;
        }
    }

}
