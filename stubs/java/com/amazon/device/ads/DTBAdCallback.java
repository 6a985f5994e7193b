// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: the answer to a bid request.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse response);
}
