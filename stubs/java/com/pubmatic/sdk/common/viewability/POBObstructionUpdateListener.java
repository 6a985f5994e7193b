// Stand-in for the PubMatic SDK's friendly-obstruction listener (the SDK is not served).
package com.pubmatic.sdk.common.viewability;

import android.view.View;

public interface POBObstructionUpdateListener {

    void addFriendlyObstructions(View view, POBFriendlyObstructionPurpose purpose);

    enum POBFriendlyObstructionPurpose {
        OTHER
    }
}
