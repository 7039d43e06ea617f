/*
 * An immutable holder of two values of any types, set in the constructor and read through the two
 * getters.
 */
package com.iflytek.inputmethod.common.entity;

/**
 * Two values kept together.
 */
public class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
