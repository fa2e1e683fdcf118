/*
 * Contract for a component to report whether it may be moved at the moment.
 */
package com.dalmelia.mzg.ws.module.community.base;

public interface ICanMove {
    boolean canMove();
}
