// Stand-in for Tencent UGC's TXVideoEditer (the served one needs native libraries): keeps the
// video path and answers thumbnail requests with blank frames of the asked size, since nothing is
// decoded here.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class TXVideoEditer {

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    private String mVideoPath;

    public TXVideoEditer(Context context) {
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    /** Calls the listener once for each time, in order. */
    public void getThumbnail(List<Long> times, int width, int height, boolean fast, TXThumbnailListener listener) {
        for (int i = 0; i < times.size(); i++) {
            listener.onThumbnail(i, times.get(i), Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }
    }

    /** Drops the video path; nothing else is held here. */
    public void release() {
        mVideoPath = null;
    }
}
