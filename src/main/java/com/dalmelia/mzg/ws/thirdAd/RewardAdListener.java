/*
 * Callbacks a reward-video host gets as an ad loads, its video caches, and a watch counts.
 */
package com.dalmelia.mzg.ws.thirdAd;

public interface RewardAdListener {
    void onADLoad();
    void onVideoCached();
    void rewardVideoWatchValid();
}
