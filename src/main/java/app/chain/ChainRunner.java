/*
 * Runs a list of listeners one at a time. Each runNext call dispatches the listener at the current
 * index and passes this runner, so that listener can call runNext to continue.
 */
package app.chain;

import java.util.List;

import callback.Listener;

/**
 * 链式调用
 */
public class ChainRunner implements Listener.Payload {

    public List<Listener> items;

    public int index = 0;

    public ChainRunner(List<Listener> pItems) {
        this.items = pItems;
    }

    public void runNext() {

        // 1.空判断
        if ((this.items != null) && (!this.items.isEmpty())) {
            // 2.1 当前index小于list个数
            if (index < this.items.size()) {
                Listener curr_listener = items.get(index);
                // The index moves past the current item before the dispatch. A listener that calls
                // runNext right away therefore reaches the next item, not itself.
                index++;
                curr_listener.dispatch(this);
            } else {
                // 2.2 清空当前链式list
                items.clear();
                // The runner holds the caller's list, so that list is cleared too. Once items is
                // null, later runNext calls do nothing.
                items = null;
            }



        }
    }
}
