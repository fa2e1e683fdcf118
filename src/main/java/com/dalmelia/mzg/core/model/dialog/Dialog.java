/*
 * Adds dialog text, a button caption and a close flag to the fields inherited from Banner.
 */
package com.dalmelia.mzg.core.model.dialog;

import com.dalmelia.mzg.core.model.Banner;

/**
 * A server-configured prompt dialog; its button jumps like a banner.
 */
public class Dialog extends Banner {

    private String content;
    private String buttonDes;
    /**
     * A primitive boolean, so it reads false whenever the source data omits it.
     */
    private boolean close;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonDes() {
        return buttonDes;
    }

    public void setButtonDes(String buttonDes) {
        this.buttonDes = buttonDes;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

}
