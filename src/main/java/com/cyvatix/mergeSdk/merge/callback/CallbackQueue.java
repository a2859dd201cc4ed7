/*
 * Collects callbacks from any thread and runs them in enqueue order when flush is called.
 */
package com.cyvatix.mergeSdk.merge.callback;

import java.util.ArrayList;
import java.util.List;

public class CallbackQueue {
    private final List<Callback> callbacks = new ArrayList<Callback>();

    public synchronized void enqueue(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Copies and clears under the lock, then runs outside it, so a callback may enqueue without
     * deadlock; entries it adds wait for the next flush.
     */
    public void flush() {
        List<Callback> pending;
        synchronized (this) {
            pending = new ArrayList<Callback>(callbacks);
            callbacks.clear();
        }
        for (Callback callback : pending) {
            callback.call();
        }
    }
}
