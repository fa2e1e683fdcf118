// Stand-in for the SuperPlayer demo module's SuperPlayerView (Tencent LiteAV needs native
// libraries): keeps the model it is given to play and shows its title and address; nothing is
// decoded.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {
    /** Play modes: in its window, full screen, floating window. */
    private static final int PLAYMODE_WINDOW = 1;
    private static final int PLAYMODE_FULLSCREEN = 2;
    private static final int PLAYMODE_FLOAT = 3;
    /** Play states: none, playing. */
    private static final int PLAYSTATE_NONE = 0;
    private static final int PLAYSTATE_PLAY = 1;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    private final TextView mInfoView;
    private OnSuperPlayerViewCallback mCallback;
    private int mPlayMode = PLAYMODE_WINDOW;
    private int mPlayState = PLAYSTATE_NONE;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInfoView = new TextView(context);
        addView(mInfoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    public void playWithModel(SuperPlayerModel model) {
        mPlayState = PLAYSTATE_PLAY;
        mInfoView.setText(model.title == null ? model.url : model.title + "\n" + model.url);
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public int getPlayState() {
        return mPlayState;
    }

    /** Tells the callback when full screen or the floating window starts or full screen ends. */
    public void requestPlayMode(int playMode) {
        if (playMode == mPlayMode) {
            return;
        }
        int oldMode = mPlayMode;
        mPlayMode = playMode;
        if (mCallback == null) {
            return;
        }
        if (oldMode == PLAYMODE_FULLSCREEN) {
            mCallback.onStopFullScreenPlay();
        }
        if (playMode == PLAYMODE_FULLSCREEN) {
            mCallback.onStartFullScreenPlay();
        } else if (playMode == PLAYMODE_FLOAT) {
            mCallback.onStartFloatWindowPlay();
        }
    }

    /** Nothing is decoded, so there is no playback to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
    }

    /** Nothing is playing any more. */
    public void resetPlayer() {
        mPlayState = PLAYSTATE_NONE;
        mInfoView.setText(null);
    }
}
