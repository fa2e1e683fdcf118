/*
 * Exposes an item's refreshed and updated values, both as strings.
 */
package com.dalmelia.core.http;

public interface IRefreshedAndUpdate {

    String getRefreshed();
    String getUpdated();
}
