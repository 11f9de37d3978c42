/*
 * Immutable holder of three independently typed values, read through public final fields.
 */
package com.qualerix.mobile.lib.base.util;

/**
 * 三个值的组合
 */
public class Triple<F, S, T> {

    public final F first;
    public final S second;
    public final T third;

    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
