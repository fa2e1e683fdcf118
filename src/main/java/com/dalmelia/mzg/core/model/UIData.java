/*
 * Declares a single method through which a data object reports its integer item type.
 */
package com.dalmelia.mzg.core.model;

public interface UIData {

    public int getItemType();

}
