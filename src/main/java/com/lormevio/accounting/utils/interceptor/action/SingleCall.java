package com.lormevio.accounting.utils.interceptor.action;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs one action after its checks pass. The first failing check does its work (for example
 * opening login) and the call stops there.
 */
public class SingleCall {
    private static final SingleCall INSTANCE = new SingleCall();
    private final Queue<Valid> valids = new LinkedList<>();
    private Action action;

    public static SingleCall getInstance() {
        return INSTANCE;
    }

    public SingleCall addAction(Action action) {
        valids.clear();
        this.action = action;
        return this;
    }

    public SingleCall addValid(Valid valid) {
        valids.add(valid);
        return this;
    }

    public void doCall() {
        while (!valids.isEmpty()) {
            Valid valid = valids.peek();
            if (!valid.check()) {
                valid.doValid();
                return;
            }
            valids.poll();
        }
        if (action != null) {
            Action a = action;
            action = null;
            a.validCall();
        }
    }
}
