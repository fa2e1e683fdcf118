// Stand-in for Tencent UGC's TXUGCPublishTypeDef (the types of TXUGCPublish, not served): what
// to upload, the progress listener and the result.
package com.dalmelia.mzg.ws.react.activity.shot_video.upload;

public class TXUGCPublishTypeDef {

    /**
     * The upload signature issued by the server, the video file and its cover image.
     */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /**
     * retCode 0 is success; videoId and videoURL then name the published video, otherwise
     * descMsg says what went wrong.
     */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
    }

    public interface ITXVideoPublishListener {

        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
