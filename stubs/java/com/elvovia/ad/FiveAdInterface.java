// Stand-in for the FiveAd SDK's ad interface (not served): an ad with its slot id.
package com.elvovia.ad;

public interface FiveAdInterface {
    String getSlotId();
}
