package com.pubmatic.sdk.common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import app.netmonitor.NetworkResult;
import response.ResponseDataHolder;

/**
 * This is an error listener that tries to recover using the fallback request.
 */
public class zL_2 implements Response.ErrorListener {

    @NonNull
    public final UhGv_2 qfYT;

    @Nullable
    public final UhGv_2.qs Mq;

    @NonNull
    public final POBHttpRequest zL;

    @Nullable
    public final UhGv_2.nq_2 BJK;

    @NonNull
    public final UhGv_2.Ak_2 Ak;

    /**
     * Constructor
     * @param client instance of network client
     * @param responseHolder response holder to cache the details about response
     * @param request http request
     * @param handler retry handler
     * @param listener callback for success/failure response
     */
    public zL_2(@NonNull UhGv_2 client,
                @Nullable UhGv_2.qs responseHolder,
                @NonNull POBHttpRequest request,
                @NonNull UhGv_2.Ak_2 handler,
                @Nullable UhGv_2.nq_2 listener) {
        this.qfYT = client;
        this.Mq = responseHolder;
        this.zL = request;
        this.Ak = handler;
        this.BJK = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response;

        // The result is recorded only when a holder was given; the holder must be a
        // ResponseDataHolder or the cast fails. Missing headers are stored as an empty map.
        if (Mq != null) {
            response = UhGv_2.nq(qfYT, error, zL);
            ((ResponseDataHolder) Mq).networkResult = new NetworkResult(response.headers == null ? new HashMap<>() : response.headers, response.networkTimeMs);
        }

        try {
            final POBHttpRequest fallbackRequest = UhGv_2.qs(qfYT, error, zL, Ak); //try recovering
            // check if a fallback request is available
            if (fallbackRequest != null) {
                // When a fallback exists, this error is not reported; the listener hears only from
                // the fallback request.
                qfYT.zL(fallbackRequest, BJK, null, null);
            } else if (BJK != null) {
                BJK.UhGv(UhGv_2.rhiU(qfYT, error));
            }
        } catch (VolleyError volleyError) {
            if (BJK != null) {
                BJK.UhGv(UhGv_2.rhiU(qfYT, volleyError));
            }
        }
    }
}
