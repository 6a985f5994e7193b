/*
 * Drains the owner AdLoader's pending task list: the list is copied and cleared inside one
 * synchronized block, and each copied Runnable then runs outside it.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.ArrayList;

final class AdLoader$1 implements Action {
    private AdLoader val$owner;

    public AdLoader$1(AdLoader loader) {
        this.val$owner = loader;
    }

    @Override
    public final void perform() {
        ArrayList list;
        synchronized (this) {
            list = new ArrayList<>(AdLoader.getPendingTasks(this.val$owner));
            AdLoader.getPendingTasks(this.val$owner).clear();
        }
        // Tasks run in the order they sat in the list.
        for (Runnable runnable : (ArrayList<Runnable>) list) {
            runnable.run();
        }
    }
}
