// Stand-in for the AP SDK's reflection util: lookups that give null instead of throwing.
package com.ap.android.trunk.sdk.core.utils;

import java.lang.reflect.Method;

public class RefUtils {
    public static Class<?> getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    // target is ignored for a static method (callers pass its class).
    public static Object invokeMethod(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            CoreUtils.handleExceptions(e);
            return null;
        }
    }
}
