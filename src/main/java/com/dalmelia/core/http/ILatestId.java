package com.dalmelia.core.http;

/**
 * next page need last id
 */
public interface ILatestId {
    /**
     * Value taken from the last item of a page and sent as the cursor for the following page.
     */
    String getLatestId();
}
