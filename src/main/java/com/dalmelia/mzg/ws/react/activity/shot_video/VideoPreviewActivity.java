/*
 * Previews a trimmed video and returns it to React Native. It reuses the parent's cut layout,
 * playback and lifecycle, and hides the range slider so the clip shows without trimming controls.
 * A right title button sends the path as "sendCutVideo" and closes. Leaving by the title-bar back
 * button or the hardware back key goes through a confirmation dialog.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalmelia.mzg.ws.react.ReactMixApplication;
import com.dalmelia.mzg.ws.react.activity.shot_video.ugckit.ITitleBarLayout;

public class VideoPreviewActivity extends VideoEditActivity {

    /**
     * Takes a plain path rather than a bridge map; the parent's cut callback starts it with the
     * trimmed output.
     */
    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Super must run first, because it inflates the layout and assigns mUGCKitVideoCut and
        // mVideoPath, which are used below.
        super.onWmCreate(savedInstanceState);
        mUGCKitVideoCut.getTitleBar().setTitle("完成", ITitleBarLayout.POSITION.RIGHT);
        mUGCKitVideoCut.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jpgPath = "file://" + mVideoPath;
                sendMessageToRn("sendCutVideo", jpgPath);
                finish();
            }
        });
        mUGCKitVideoCut.getVideoCutLayout().getVideoCutView().getRangeSlider().setVisibility(View.GONE);
    }

    @Override
    protected void backAction() {
        showDialog();
    }

    /**
     * Messages are dropped unless the application is a ReactMixApplication.
     */
    private void sendMessageToRn(String action, Object object) {
        Application application = this.getApplication();
        if (application == null){
            return;
        }
        if (application instanceof ReactMixApplication){
            ((ReactMixApplication) application).sendMessageToRn(action, object);
        }
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so only its buttons close it. Confirming finishes the
        // activity; cancelling just dismisses the dialog.
        builder.setCancelable(false).setMessage("编辑的内容将会丢失，确认返回吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                VideoPreviewActivity.this.finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back-key press shows the dialog, in place of super's handling.
        // Held-key repeats and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
