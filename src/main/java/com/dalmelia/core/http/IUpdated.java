/*
 * Exposes an item's update time as a long.
 */
package com.dalmelia.core.http;

public interface IUpdated {

    long getUpdated();
}
