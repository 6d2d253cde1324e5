package com.tencent.qqsport.util;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A bounded FIFO queue: offer adds at the tail and fails when full, take waits for the head.
 */
public class MyLinkedBlockingDeque<E> extends LinkedBlockingDeque<E> {

    public MyLinkedBlockingDeque(int capacity) {
        super(capacity);
    }
}
