/*
 * Keeps a static, unsynchronized map from interface class to Service binding. bind adds a binding
 * or replaces an existing one. create builds an object from the binding, either through the
 * implementation's no-argument constructor or, for single-instance bindings, through its declared
 * getInstance method.
 */
package com.dalmelia.mzg.core.old.model;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ServiceFactory {

    private static HashMap<Class, Service> bindMap = new HashMap<Class, Service>();

    public static <T> void bind(Class<T> interfClazz, Class<? extends T> implClazz) {
        bind(interfClazz, implClazz, false);
    }

    public static <T> void bind(Class<T> interfClazz, Class<? extends T> implClazz, boolean singleInstance) {
        Service service = Service.create(interfClazz, implClazz, singleInstance);
        bindMap.put(interfClazz, service);
    }

    public static <T> T create(Class<T> interfClazz) {
        // create must follow a bind for the same class: an unbound class yields a null service and
        // a NullPointerException on the next line.
        Service service = bindMap.get(interfClazz);
        try {
            if (!service.singleInstance) {
                return (T) service.implClazz.newInstance();
            } else {
                Method method = service.implClazz.getDeclaredMethod("getInstance");
                // When getInstance is static, reflection ignores the target argument passed here.
                return (T) method.invoke(service.implClazz);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and turned into a null result.
        return null;
    }
}
