package com.dalmelia.core.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtils {

    /**
     * The class bound to the index-th type parameter of the nearest parameterized superclass of
     * obj's class, e.g. Notice for a ListNoticeRequest extends BaseListRequest&lt;Notice&gt;. A
     * parameterized argument gives its raw class (List for List&lt;Feed&gt;); an unbound one gives
     * Object.
     */
    public static Class getGenericType(Object obj, int index) {
        Class clazz = obj.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof Class) {
                    return (Class) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class) ((ParameterizedType) arg).getRawType();
                }
                return Object.class;
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    /**
     * The value of the named field, declared in obj's class or any superclass, even when private;
     * null when there is no such field.
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        Class clazz = obj.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
