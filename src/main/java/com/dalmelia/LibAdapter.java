package com.dalmelia;

/**
 * Callbacks between the list adapters and the pager models.
 */
public class LibAdapter {

    /**
     * Told when a dynamic page has arrived.
     */
    public interface LibAdapterCallback {
        void callBack();
    }
}
