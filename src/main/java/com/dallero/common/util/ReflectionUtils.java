/*
 * Reflection helpers: one finds a method by walking up the superclass chain, and the other tests
 * whether a class can be loaded by name.
 */
package com.dallero.common.util;

import java.lang.reflect.Method;

public class ReflectionUtils {

    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        // getDeclaredMethod sees private members but not inherited ones, so each superclass is
        // tried in turn. Interfaces are not searched, and a null class throws at once.
        for (Class<?> currentClass = clazz; currentClass != null; ) {
            try {
                return currentClass.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchMethodException();
    }

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

}
