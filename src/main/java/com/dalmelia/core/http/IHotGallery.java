/*
 * Creation and refreshed values HotGalleryPagerModel reads from each page's last item.
 */
package com.dalmelia.core.http;

public interface IHotGallery {

    String getCreated();
    String getRefreshed();
}
