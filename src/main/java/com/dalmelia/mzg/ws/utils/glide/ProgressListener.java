/*
 * Single-method callback through which a loader reports integer progress to its caller.
 */
package com.dalmelia.mzg.ws.utils.glide;

public interface ProgressListener {
    void onProgress(int progress);
}
