/*
 * Wraps another LinkedList of Runnables: add, isEmpty and remove forward to it, but poll always
 * returns null, so a polling loop gets nothing even when isEmpty reports items.
 */
package com.common.common.anr;

import java.util.LinkedList;

public class LinkedListProxy<E> extends LinkedList<E> {

    /**
     * The no-argument constructor leaves this null, making the forwarded calls throw.
     */
    public LinkedList<Runnable> mWorkFinishers;

    private final static String TAG = "HookQueuedWorkANR";

    public LinkedListProxy(LinkedList<Runnable> mWorkFinishers) {
        this.mWorkFinishers = mWorkFinishers;
    }

    public LinkedListProxy() {
    }

    @Override
    public boolean add(E e) {
        return mWorkFinishers.add((Runnable) e);
    }

    @Override
    public boolean isEmpty() {
        return mWorkFinishers.isEmpty();
    }

    // Never hands out a queued finisher.
    @Override
    public E poll() {
        logD("LinkedListProxy poll");
        return null;
    }

    @Override
    public boolean remove(Object o) {
        return mWorkFinishers.remove(o);
    }

    // Logging is disabled.
    private void logD(String msg) {
    }
}
