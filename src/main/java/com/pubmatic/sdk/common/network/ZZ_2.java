package com.pubmatic.sdk.common.network;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pubmatic.sdk.common.log.POBLog;

import mraid.commands.ControllerWrapper;

/**
 * This is an error listener for requesting bitmap using Volley Framework.
 */
public class ZZ_2 implements Response.ErrorListener {

    @Nullable
    public final UhGv_2.UhGv_3 Mq;

    /**
     * Constructor to initialize bitmap callback.
     *
     * @param callback A listener for handling callback events related to the bitmap request.
     *                 Callbacks when request fails and completes.
     */
    public ZZ_2(@Nullable UhGv_2.UhGv_3 callback) {
        this.Mq = callback;
    }

    /**
     * Handles an error response from the server.
     *
     * @param error The error returned by the server.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // With no callback the error is ignored and nothing is logged.
        if (Mq != null) {
            // The callback must be a ControllerWrapper, or this cast throws ClassCastException.
            ControllerWrapper controller = (ControllerWrapper) Mq;
            POBLog.error("POBMraidController", "Network error connecting to url.");
            // Failure still ends in onComplete, so the listener learns the request finished
            // whether it failed or succeeded.
            controller.listener.onComplete();
        }
    }
}
