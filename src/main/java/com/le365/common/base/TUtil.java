package com.le365.common.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter (argument 0) or the model (argument 1) named by the direct superclass's
 * type arguments; null when the superclass is raw or its arguments are type variables.
 */
class TUtil {
    static <T> T getT(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        // i must be below the number of type arguments, or this throws
        // ArrayIndexOutOfBoundsException.
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor; otherwise the failure is
            // rethrown unchecked.
            return (T) ((Class<?>) arg).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
