package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

/**
 * Result of a cut: errorCode 0 means success, and outputPath is then the produced video.
 */
public class UGCKitResult {

    public int errorCode;
    public String outputPath;
}
