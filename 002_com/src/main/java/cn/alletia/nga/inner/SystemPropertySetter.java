/*
 * Sets a process-wide Java system property; a null key or value throws NullPointerException.
 */
package cn.alletia.nga.inner;

public class SystemPropertySetter {
    public static void set(String key, String value) {
        System.setProperty(key, value);
    }
}
