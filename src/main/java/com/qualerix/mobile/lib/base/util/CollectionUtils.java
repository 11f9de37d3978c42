/*
 * Null-tolerant collection helpers: the emptiness checks treat null as empty, and retainAll builds
 * a new filtered list.
 */
package com.qualerix.mobile.lib.base.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 返回 collection 中同时存在于 retain 的元素（保持 collection 的顺序），两个参数都不会被修改
     */
    public static <T> Collection<T> retainAll(Collection<T> collection, Collection<?> retain) {
        ArrayList<T> list = new ArrayList<>();
        // A null or empty argument on either side yields a new empty list, never null.
        if (isEmpty(collection) || isEmpty(retain)) {
            return list;
        }
        for (T item : collection) {
            // Matching uses retain.contains, so equals decides and duplicates in collection are
            // all kept, e.g. [a,a,b] with {a} gives [a,a].
            if (retain.contains(item)) {
                list.add(item);
            }
        }
        return list;
    }
}
