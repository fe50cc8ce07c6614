/*
 * Stand-in for MobTech's ReflectHelper (com.mob.tools.utils), which no Maven registry serves: small
 * reflection helpers. A class is named by its full name; a method is found by name and by the
 * arguments (or the given parameter types).
 */
package com.mob.tools.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectHelper {

    private ReflectHelper() {
    }

    /** Checks that the class exists and returns the name to use for it. */
    public static String importClass(String className) throws Throwable {
        Class.forName(className);
        return className;
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeStaticMethod(String className, String methodName, Object... args)
            throws Throwable {
        Class<?> cls = Class.forName(className);
        return (T) invoke(findMethod(cls, methodName, args, true), null, args);
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(Object receiver, String methodName, Object... args)
            throws Throwable {
        return (T) invoke(findMethod(receiver.getClass(), methodName, args, false), receiver, args);
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(Object receiver, String methodName, Object[] args,
            Class<?>[] types) throws Throwable {
        Method method = findPublicMethod(receiver.getClass(), methodName, types);
        return (T) invoke(method, receiver, args);
    }

    private static Method findPublicMethod(Class<?> cls, String name, Class<?>[] types)
            throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        return cls.getMethod(name, types);
    }

    private static Method findMethod(Class<?> cls, String name, Object[] args, boolean isStatic)
            throws NoSuchMethodException {
        Object[] a = args == null ? new Object[0] : args;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isStatic
                        && fits(m.getParameterTypes(), a)) {
                    return m;
                }
            }
        }
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), a)) {
                return m;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = box(types[i]);
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        if (t == char.class) return Character.class;
        return Void.class;
    }

    private static Object invoke(Method method, Object receiver, Object[] args) throws Throwable {
        method.setAccessible(true);
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
