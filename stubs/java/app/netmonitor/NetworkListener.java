package app.netmonitor;

import app.adsize.AdError2;

/*
 * Stand-in for the bid-event tracker request of the relocated PubMatic OpenWrap SDK copy (not
 * served; missing from the tree): told the auction's outcome (an error status carrying the auction
 * macros) or that it is sent without one.
 */
public interface NetworkListener {

    void onStateChanged(AdError2 status);

    void onNetworkLost();
}
