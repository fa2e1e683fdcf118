/*
 * Lets a feed list report which city it shows.
 */
package com.dalmelia.mzg.ws.module.community.feed;

public interface ListFeedInCity {

    /**
     * 返回列表所在的城市
     */
    String getCity();

}
