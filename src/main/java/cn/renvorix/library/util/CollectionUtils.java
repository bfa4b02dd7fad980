/*
 * Null-tolerant emptiness checks plus filtering by a Predicate, with findFirst built on filter.
 */
package cn.renvorix.library.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    public interface Predicate<T> {
        boolean test(T item);
    };

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }

    /**
     * Returns null, not an empty list, for a null or empty collection; a non-empty collection with
     * no matches yields an empty list.
     */
    public static <T> List<T> filter(Collection<T> collection, Predicate<? super T> predicate) {
        List<T> result = null;
        if (!isEmpty(collection)) {
            result = new ArrayList<T>();
            for(T item: collection) {
                if (predicate.test(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Filters the whole collection before taking the first match, so the predicate runs on every
     * item; returns null when nothing matches.
     */
    public static <T> T findFirst(Collection<T> collection, Predicate<? super T> predicate) {
        T result = null;
        List<T> filtered = filter(collection, predicate);
        if (!isEmpty(filtered)) {
            result = filtered.get(0);
        }
        return result;
    }
}
