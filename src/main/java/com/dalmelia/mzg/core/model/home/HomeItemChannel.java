/*
 * Wraps a list of Channel as one home row of item type 0.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Channel;
import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

/**
 * The channel cards of the home page.
 */
public class HomeItemChannel implements UIData {

    private List<Channel> channels;

    /**
     * CompanySaleTattoo returns the same 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

}
