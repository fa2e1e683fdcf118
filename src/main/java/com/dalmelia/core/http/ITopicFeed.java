/*
 * Exposes an item's topic time, returned as a string.
 */
package com.dalmelia.core.http;

public interface ITopicFeed {

    String getTopicTime();
}
