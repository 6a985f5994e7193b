// Stand-in for the BidMachine SDK deferred action.
package io.bidmachine;

public interface Executable {
    void execute(Object target);
}
