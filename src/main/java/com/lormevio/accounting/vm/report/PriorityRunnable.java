package com.lormevio.accounting.vm.report;

/**
 * A task with a priority; in a priority queue the higher value runs first.
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
    private final int priority;

    public PriorityRunnable(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(PriorityRunnable o) {
        return Integer.compare(o.priority, priority);
    }

    @Override
    public void run() {
        doSth();
    }

    public abstract void doSth();
}
