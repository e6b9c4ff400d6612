/*
 * Holds a pair of values in public final fields that the constructor sets once.
 */
package com.dc.angry.base.arch.tuple;

/** Two values. */
public class Tuple2<T1, T2> {
    public final T1 item1;
    public final T2 item2;

    public Tuple2(T1 item1, T2 item2) {
        this.item1 = item1;
        this.item2 = item2;
    }
}
