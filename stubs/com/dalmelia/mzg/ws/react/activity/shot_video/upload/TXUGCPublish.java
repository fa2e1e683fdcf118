// Stand-in for Tencent UGC's TXUGCPublish (the client of the cloud video service, not served): a
// publish keeps the video and its cover in the app's files dir, reports the bytes kept as its
// progress and answers the kept video's name as its id and the file: URL of the copy.
package com.dalmelia.mzg.ws.react.activity.shot_video.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TXUGCPublish {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
        this.context = context;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Copies on its own thread; the listener is told on the main thread. */
    public void publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            File video = new File(param.videoPath);
            File cover = new File(param.coverPath);
            File kept = new File(context.getFilesDir(), "ugc/" + video.getName());
            try {
                if (!video.canRead() || !cover.canRead()) {
                    throw new IOException("无法读取 " + (video.canRead() ? cover : video));
                }
                kept.getParentFile().mkdirs();
                long total = video.length() + cover.length();
                copy(video, kept, 0, total);
                copy(cover, new File(kept.getParentFile(), cover.getName()), video.length(), total);
                result.videoId = kept.getName();
                result.videoURL = Uri.fromFile(kept).toString();
            } catch (IOException e) {
                result.retCode = -1;
                result.descMsg = "视频上传失败：" + e.getMessage();
            }
            main.post(() -> listener.onPublishComplete(result));
        }).start();
    }

    private void copy(File from, File to, long done, long total) throws IOException {
        try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                long uploaded = done += n;
                main.post(() -> listener.onPublishProgress(uploaded, total));
            }
        }
    }
}
