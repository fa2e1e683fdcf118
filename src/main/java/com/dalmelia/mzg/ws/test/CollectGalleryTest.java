/*
 * Requests the first and then the next page of collected galleries with one shared tag and a null
 * second argument; with no assertions, it passes unless a call throws.
 */
package com.dalmelia.mzg.ws.test;

import android.test.InstrumentationTestCase;

import com.dalmelia.mzg.ws.manager.GalleryManager;

public class CollectGalleryTest extends InstrumentationTestCase {
    public void test() throws Throwable {
        Object tag = new Object();
        GalleryManager.getInstance().getMyCollectedGalleryFirstPage(tag, null);
        GalleryManager.getInstance().getMyCollectedGalleryNextPage(tag, null);
    }
}
