// Stand-in for the BidMachine SDK context provider.
package io.bidmachine;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
