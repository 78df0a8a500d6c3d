/*
 * Names pool threads with a counter starting at 1; the AtomicInteger keeps the numbers unique when
 * threads are created concurrently.
 */
package com.dallero.common.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class BackgroundThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(runnable, "Instal BackgroundTask #" + threadCount.getAndIncrement());
    }
}
