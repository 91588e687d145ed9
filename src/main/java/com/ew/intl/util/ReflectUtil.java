package com.ew.intl.util;

import java.lang.reflect.Method;

public class ReflectUtil {

    /** Calls a public static method by class and method name; null on any failure. */
    public static Object invokeStaticMethod(String cls, String method, Object... args) {
        // The first public method that getMethods returns with this name and argument count is
        // called. Argument types are not compared and that order is not specified. A void method
        // also gives null, the same as a failure.
        int count = args == null ? 0 : args.length;
        try {
            for (Method m : Class.forName(cls).getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == count) {
                    return m.invoke(null, args);
                }
            }
        } catch (Throwable e) {
            Logger.w("ReflectUtil", "invokeStaticMethod: %s.%s: %s", cls, method, e);
        }
        return null;
    }
}
