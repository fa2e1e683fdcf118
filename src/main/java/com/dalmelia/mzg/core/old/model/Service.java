/*
 * Binds an interface class to its implementation class and records whether the object is obtained
 * as a single instance. Equality and hashing use only the interface class, so a Service also
 * equals a bare Class object naming the same interface.
 */
package com.dalmelia.mzg.core.old.model;

public class Service {
    public Class interfClazz;
    public Class implClazz;
    public boolean singleInstance;

    public static <T> Service create(Class<T> interfClazz, Class<? extends T> implClazz, boolean singleInstance) {
        Service service = new Service();
        service.implClazz = implClazz;
        service.interfClazz = interfClazz;
        service.singleInstance = singleInstance;
        return service;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Service && interfClazz != null) {
            return interfClazz.equals(((Service) o).interfClazz);
        } else if (o != null && interfClazz != null) {
            return interfClazz.equals(o);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when interfClazz is null.
        return interfClazz.hashCode();
    }
}
