/*
 * Reflection helpers that look up, read, write and invoke fields and methods by name, falling back
 * through the superclass chain for non-public members. Both lookups, getDeclaredField and
 * getDeclaredMethod, recurse upward until a class declares the member or the chain ends, and they
 * mark any member they find as accessible. The other methods build on them and turn most failures
 * into a null or false result instead of an exception.
 */
package com.ixrorix.sdk.libx;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射类
 */
public class Reflect {
    public static final String TAG = "Reflect";

    /**
     * Returns null when obj is null, when no method matches, or when the call throws, so a null
     * result cannot be told apart from a method that returned null or void.
     */
    public static Object invokeMethod(Object obj, String methodName, Class[] paramClzs, Object[] paramValues) {
        if (obj == null) {
            return null;
        }

        Class objClz = obj.getClass();
        Method method = null;
        try {
            // getMethod finds only public methods, including inherited ones; if it throws, the
            // fallback also finds private and protected methods on obj's class or its
            // superclasses, matching the exact parameter types.
            method = objClz.getMethod(methodName, paramClzs);
        } catch (Exception e) {
            method = getDeclaredMethod(objClz, methodName, paramClzs);
        }

        if (method == null) {
            return null;
        }

        try {
            method.setAccessible(true);
            return method.invoke(obj, paramValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object invokeStaticMethod(Class<?> clz, String methodName) {
        return invokeStaticMethod(clz, methodName, new Class[0], new Object[0]);
    }

    /**
     * Calls with a null receiver, so the method found must be static. Any exception from the call
     * is swallowed and null is returned, with nothing printed.
     */
    public static Object invokeStaticMethod(Class<?> clz, String methodName, Class[] paramClzs, Object[] paramValues) {
        Method method = null;
        try {
            method = clz.getMethod(methodName, paramClzs);
        } catch (Exception e) {
            method = getDeclaredMethod(clz, methodName, paramClzs);
        }

        if (method == null) {
            return null;
        }

        try {
            return method.invoke(null, paramValues);
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Throws NullPointerException if obj is null, because obj.getClass() runs before any check.
     */
    public static boolean setFieldValue(Object obj, String fieldName, Object fieldNValue) {
        Field field = getDeclaredField(obj.getClass(), fieldName);
        if (field == null) {
            return false;
        }

        return setFieldValue(obj, field, fieldNValue);
    }

    /**
     * Only IllegalAccessException is caught; a value of the wrong type makes field.set throw
     * IllegalArgumentException, which reaches the caller.
     */
    public static boolean setFieldValue(Object obj, Field field, Object fieldNValue) {
        if (field == null) {
            return false;
        }

        try {
            field.setAccessible(true);
            field.set(obj, fieldNValue);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean setStaticFieldValue(Class<?> clz, String fieldName, Object fieldNValue) {
        Field field;
        try {
            field = getDeclaredField(clz, fieldName);
            if (field == null) {
                return false;
            }

            field.setAccessible(true);
            field.set(null, fieldNValue);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * If the field is not found, getFieldValue(obj, null) hits a NullPointerException inside its
     * own try and returns null.
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        Field field;
        try {
            field = getDeclaredField(obj.getClass(), fieldName);
            return getFieldValue(obj, field);
        } catch (Exception e) {
        }
        return null;
    }

    public static Object getFieldValue(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * A missing field gives a null Field, so setAccessible throws, and the catch turns that into a
     * null result.
     */
    public static Object getStaticFieldValue(Class<?> clz, String fieldName) {
        try {
            Field field = getDeclaredField(clz, fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Searches only the class chain, not interfaces. For example, a field declared in a superclass
     * is found on the second recursion step, and setAccessible is then applied again at each level
     * on the way back.
     */
    public static Field getDeclaredField(Class<?> clz, String fieldNName) {
        if (clz == null) {
            return null;
        }

        Field field = null;
        try {
            field = clz.getDeclaredField(fieldNName);
        } catch (Exception e) {
        }

        if (field == null) {
            Class<?> parent = clz.getSuperclass();
            if (parent != null) {
                field = getDeclaredField(parent, fieldNName);
            }
        }

        if (field != null) {
            field.setAccessible(true);
        }

        return field;
    }

    /**
     * Parameter types must match exactly; a method declared with a supertype parameter is not
     * found by passing a subtype class.
     */
    public static Method getDeclaredMethod(Class<?> clz, String methodName, Class[] paramClzs) {
        if (clz == null) {
            return null;
        }

        Method method = null;
        try {
            method = clz.getDeclaredMethod(methodName, paramClzs);
        } catch (Exception e) {

        }

        if (method == null) {
            Class<?> parent = clz.getSuperclass();
            if (parent != null) {
                method = getDeclaredMethod(parent, methodName, paramClzs);
            }
        }

        if (method != null) {
            method.setAccessible(true);
        }

        return method;
    }

    /**
     * Class.forName loads and initializes the class with the caller's class loader; only
     * ClassNotFoundException is caught, so errors thrown by a static initializer still reach the
     * caller.
     */
    public static Class<?> classFrom(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
        }
        return null;
    }

    public static Object objectFromClassName(String className) {
        return objectFromClassName(className, null);
    }

    public static Object objectFromClassName(String className, String methodName) {
        return objectFromClassName(className, methodName, new Class[0], new Object[0]);
    }

    /**
     * With a null methodName it calls the public no-argument constructor; otherwise it returns the
     * result of the named static method, so it can act as a factory call by name.
     */
    public static Object objectFromClassName(String className, String methodName, Class[] paramClzs, Object[] paramValues) {
        Class<?> clz = classFrom(className);
        if (clz == null) {
            return null;
        }

        try {
            if (methodName == null) {
                return clz.newInstance();
            } else {
                return invokeStaticMethod(clz, methodName, paramClzs, paramValues);
            }
        } catch (Exception exception) {
        }

        return null;
    }
}
