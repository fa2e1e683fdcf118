/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate.chat;

import java.io.File;

/** An image: the local file it was made from; there is no file server, so it has no remote URL. */
public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;

    public EMImageMessageBody(File imageFile) {
        this.localUrl = imageFile == null ? null : imageFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return null;
    }
}
