// Stand-in for the PubMatic SDK's network client (the SDK is not served; scrambled names as the callers spell them):
// only the result callback that the project's listeners implement.
package com.pubmatic.sdk.common.network;

import app.adsize.AdError2;

public class UhGv_2 {

    public interface nq_2 {

        // The request failed.
        void UhGv(AdError2 error);

        // The request succeeded with this response.
        void onSuccess(Object response);
    }
}
