/*
 * Callbacks through which a page stack manager reports pushes and pops.
 */
package com.dalmelia.mzg.ws.module.h5;

public interface H5PageStackDelegate {
    public void onH5PageStackPush(String path);
    public void onPageStackPop(boolean refresh);
}
