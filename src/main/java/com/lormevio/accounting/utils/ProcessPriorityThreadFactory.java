/*
 * Wraps each task so the new thread first sets its own priority and then runs it. Threads are
 * named jz-worker-1, jz-worker-2 and so on.
 */
package com.lormevio.accounting.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads that run at the given android.os.Process thread priority.
 */
public class ProcessPriorityThreadFactory implements ThreadFactory {
    private final int threadPriority;
    private final AtomicInteger count = new AtomicInteger();

    public ProcessPriorityThreadFactory(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Must run inside the new thread, since this call applies to the calling thread.
                android.os.Process.setThreadPriority(threadPriority);
                r.run();
            }
        }, "jz-worker-" + count.incrementAndGet());
    }
}
