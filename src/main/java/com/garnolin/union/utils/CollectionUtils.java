/*
 * Builds a fresh mutable ArrayList or HashSet from varargs, copying elements in argument order.
 */
package com.garnolin.union.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtils {

    public static <T> List<T> newList(T... args) {
        List<T> list = new ArrayList<>();
        // A null varargs array, as from newList((T[]) null), yields an empty collection instead of
        // throwing.
        if (args == null) return list;
        for (T t : args) {
            list.add(t);
        }
        return list;
    }

    public static <T> Set<T> newSet(T... args) {
        Set<T> list = new HashSet<>();
        if (args == null) return list;
        for (T t : args) {
            list.add(t);
        }
        return list;
    }
}
