/*
 * Numeric creation time LatestCreateTimePagerModel sends as its next-page cursor.
 */
package com.dalmelia.core.http;

public interface ILatestCreateTime {
    long getCreateTime();
}
