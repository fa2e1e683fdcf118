/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import java.io.File;

/** An image: the local file it was made from and the URLs it has on the file server. */
public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private String remoteUrl;
    private String thumbnailUrl;

    public EMImageMessageBody(File imageFile) {
        this.localUrl = imageFile == null ? null : imageFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
