/*
 * Null-tolerant collection helpers: isEmpty treats null like an empty collection, and findFirst
 * scans in iteration order, returning null both for a null collection and when nothing matches.
 */
package cn.alletia.nga.inner;

import java.util.Collection;
import java.util.function.Predicate;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The first element that matches, null for none. */
    public static <T> T findFirst(Collection<T> collection, Predicate<T> match) {
        if (collection != null) {
            for (T element : collection) {
                if (match.test(element)) {
                    return element;
                }
            }
        }
        return null;
    }
}
