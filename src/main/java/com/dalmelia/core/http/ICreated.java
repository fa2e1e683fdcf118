/*
 * Creation time that CreatedPagerModel uses as its paging cursor.
 */
package com.dalmelia.core.http;

public interface ICreated {

    String getCreated();
}
