// Stand-in for an internal type of the ironSource ad-quality SDK (decompiled pieces of it lie in src/main/java under this
// package): only the members those pieces call.
package com.ironsource.adqualitysdk.sdk.events;

/** A unit of work whose body is execute(); running it executes it. */
public abstract class Task2 implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
