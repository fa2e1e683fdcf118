/*
 * Contract for producers of sample models, returning either one instance or a list.
 */
package com.dalmelia.mzg.ws.models.modelsfactory;

import java.util.List;

public interface FactoryInterf<T> {
    public T getOneModle();
    public List<T> getModles();
}
