/*
 * React-facing host for the feed detail player. On the first data prop it starts playback of path.
 * If the inflated player is a FeedDetailVideoPlayerView, it also builds a Feed and User from the
 * feed map and passes them to that player. Later data maps are ignored.
 */
package com.dalmelia.mzg.ws.react.view.shortVideo;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;

public class ReactFeedDetailVideoPlayerView extends ReactVideoPlayerView {

    /**
     * Cleared on the first setDataToView, so each view starts playback and fills its overlay only
     * once.
     */
    private boolean need = true;

    public ReactFeedDetailVideoPlayerView(Context context) {
        super(context);
    }

    public ReactFeedDetailVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactFeedDetailVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setDataToView(ReadableMap obj) {
        if(!need) {
            return;
        }
        need = false;
        if(obj.hasKey("path")) {
            playVideo(obj.getString("path"));
        }
        // Playback has already started before this check, so a layout whose superPlayer is a plain
        // VideoPlayerView still plays the video, only without the overlay.
        if(mSuperPlayerView == null || !(mSuperPlayerView instanceof FeedDetailVideoPlayerView)) {
            return;
        }
        if (obj.hasKey("feed")) {
            ReadableMap map = obj.getMap("feed");
            Feed feed = new Feed();

            User user = new User();
            // The user id comes from the outer map, not from feed.userInfo, while the avatar and
            // nickname come from userInfo.
            if (obj.hasKey("userId")) {
                user.setId(obj.getString("userId"));
            }
            if (map.hasKey("userInfo")) {
                ReadableMap userInfo = map.getMap("userInfo");
                if (userInfo.hasKey("avatar")) {
                    user.setAvatar(userInfo.getString("avatar"));
                }
                if (userInfo.hasKey("nickname")) {
                    user.setNickname(userInfo.getString("nickname"));
                }
                // The User, including its id, is attached only when userInfo exists; otherwise the
                // feed has no user and taps on the avatar or name open nothing.
                feed.setUserInfo(user);
            }
            // A missing isFollow counts as not followed.
            feed.setIsFollow(map.hasKey("isFollow") ? map.getBoolean("isFollow") : false);
            if (map.hasKey("content")) {
                feed.setContent(map.getString("content"));
            }

            FeedDetailVideoPlayerView playerView = (FeedDetailVideoPlayerView)mSuperPlayerView;
            playerView.setDataToView(feed);
        }
    }

    @Override
    protected int getLayoutInflaterId() {
        return R.layout.view_react_feed_detail_video_play;
    }

}
