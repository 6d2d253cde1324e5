/*
 * A strategy is seeded through setContext and maps one input to an array of results through
 * getResult.
 */
package com.tencent.qqsport.step;

public interface Strategy<T> {
    T[] getResult(T t);

    void setContext(T[] tArr);
}
