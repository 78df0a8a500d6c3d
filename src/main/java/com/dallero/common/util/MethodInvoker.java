/*
 * Builds and runs a reflective method call by name. Callers chain addParameter once per argument
 * in declaration order, optionally call onStaticClass, and then call invoke. invoke finds the
 * method through ReflectionUtils.getMethod on the class or its superclasses. It calls the method
 * on the target, or with a null receiver when onStaticClass was used.
 */
package com.dallero.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MethodInvoker {

    private final Object target;
    private final String methodName;

    private List<Class<?>> parameterTypes;
    private List<Object> arguments;
    private boolean accessible;
    private boolean isStatic;

    private Class<?> targetClass;

    public MethodInvoker(Object target, String methodName) {
        this.target = target;
        this.methodName = methodName;
        this.parameterTypes = new ArrayList<>();
        this.arguments = new ArrayList<>();
        // A null target leaves no class to search, so invoke throws NoSuchMethodException unless
        // onStaticClass supplies a class.
        this.targetClass = target != null ? target.getClass() : null;
    }

    public <T> MethodInvoker addParameter(Class<T> parameterType, T argument) {
        // Types must match the declared parameters exactly; for example, int.class and
        // Integer.class are different lookups.
        this.parameterTypes.add(parameterType);
        this.arguments.add(argument);
        return this;
    }

    public MethodInvoker onStaticClass(Class<?> targetClass) {
        this.isStatic = true;
        this.targetClass = targetClass;
        return this;
    }

    public Object invoke() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final Method method = ReflectionUtils.getMethod(targetClass, methodName, this.parameterTypes.toArray(new Class<?>[0]));
        if (this.accessible) {
            method.setAccessible(true);
        }
        final Object[] argumentArray = this.arguments.toArray();
        if (this.isStatic) {
            // A static call ignores the receiver, so null is passed in place of the target.
            return method.invoke(null, argumentArray);
        }
        return method.invoke(this.target, argumentArray);
    }

}
