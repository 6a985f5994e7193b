// Stand-in for the PubMatic SDK's network client (the SDK is not served; scrambled names as the callers spell them):
// the result callback that the project's listeners implement, and what its Volley error and bitmap listeners call.
// No network: a request sent through it fails at once.
package com.pubmatic.sdk.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.Collections;

import app.adsize.AdError2;

public class UhGv_2 {

    public interface nq_2 {

        // The request failed.
        void UhGv(AdError2 error);

        // The request succeeded with this response.
        void onSuccess(Object response);
    }

    // Holder that keeps the details of a response.
    public interface qs {
    }

    // Retry handler of a request.
    public interface Ak_2 {
    }

    // Callback of a bitmap request.
    public interface UhGv_3 {
    }

    // Sends a request; the stand-in has no network, so the listener hears a failure.
    public void zL(POBHttpRequest request, nq_2 listener, qs responseHolder, Ak_2 retryHandler) {
        if (listener != null) {
            listener.UhGv(new AdError2(1003, "No network in the stand-in network client."));
        }
    }

    // The response that came with an error, or an empty one carrying the error's time.
    public static NetworkResponse nq(UhGv_2 client, VolleyError error, POBHttpRequest request) {
        if (error.networkResponse != null) {
            return error.networkResponse;
        }
        return new NetworkResponse(0, new byte[0], false, error.getNetworkTimeMs(), Collections.emptyList());
    }

    // The fallback request for a failed one; the stand-in has no retry policy, so there is none.
    public static POBHttpRequest qs(UhGv_2 client, VolleyError error, POBHttpRequest request, Ak_2 retryHandler)
            throws VolleyError {
        return null;
    }

    // The ad error for a Volley error.
    public static AdError2 rhiU(UhGv_2 client, VolleyError error) {
        String message = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
        return new AdError2(1003, message);
    }
}
