package com.dalmelia.mzg.ws.react.view.shortVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.SuperPlayerModel;

/**
 * The app's video player view: a player with a TCControllerWindow over it. Subclasses give their
 * own layout through getLayoutResId, holding their controller window; the base view builds a
 * plain controller window in code.
 *
 * No video renderer is part of this build, so no picture is drawn: in its place the view shows
 * the address of the video it was given. It keeps the model it was given, its play state (1 once a video is given) and its play mode (1 window, 2 full screen,
 * 3 floating window). Pausing and resuming with the screen leave the play state as it is, so a
 * screen resumes only a video that was playing.
 */
public class VideoPlayerView extends RelativeLayout {

    public static final int PLAY_STATE_PLAYING = 1;

    public static final int PLAY_MODE_WINDOW = 1;

    protected Context mContext;
    protected TCControllerWindow mControllerWindow;
    private TextView mInfoView;

    private SuperPlayerModel mModel;
    private int mPlayState;
    private int mPlayMode = PLAY_MODE_WINDOW;

    public VideoPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        mContext = context;
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            LayoutInflater.from(context).inflate(layoutResId, this);
            mControllerWindow = findControllerWindow(this);
        } else {
            mControllerWindow = new TCControllerWindow(context);
            addView(mControllerWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mInfoView = new TextView(context);
        LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParams.addRule(CENTER_IN_PARENT);
        addView(mInfoView, 0, infoParams);
    }

    /**
     * 0: no layout, the controller window is built in code.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * The first controller window in the layout, depth first; null if there is none.
     */
    private static TCControllerWindow findControllerWindow(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TCControllerWindow) {
                return (TCControllerWindow) child;
            }
            if (child instanceof ViewGroup) {
                TCControllerWindow window = findControllerWindow((ViewGroup) child);
                if (window != null) {
                    return window;
                }
            }
        }
        return null;
    }

    public void playWithModel(SuperPlayerModel model) {
        mModel = model;
        mPlayState = PLAY_STATE_PLAYING;
        mInfoView.setText(model.title == null ? model.url : model.title + "\n" + model.url);
    }

    public int getPlayState() {
        return mPlayState;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public void requestPlayMode(int playMode) {
        mPlayMode = playMode;
    }

    /**
     * Called when the screen pauses; the play state stays.
     */
    public void onPause() {
    }

    /**
     * Called when the screen resumes a video that was playing.
     */
    public void onResume() {
    }

    /**
     * Lets go of the video.
     */
    public void release() {
        mModel = null;
        mInfoView.setText(null);
    }

    /**
     * Back to the state of a new player: no video, not playing.
     */
    public void resetPlayer() {
        mModel = null;
        mInfoView.setText(null);
        mPlayState = 0;
    }
}
