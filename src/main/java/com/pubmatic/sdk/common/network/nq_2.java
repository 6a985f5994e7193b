package com.pubmatic.sdk.common.network;

import androidx.annotation.Nullable;

import com.android.volley.Response;

/**
 * This listener is responsible for handling the success response when the network call is
 * successful and returns a String.
 */
public class nq_2 implements Response.Listener<String> {

    /**
     * May be null; the response string is then discarded.
     */
    @Nullable
    public final UhGv_2.nq_2 Mq;

    /**
     * @param callback A callback to notify the caller of the network response.
     */
    public nq_2(@Nullable UhGv_2.nq_2 callback) {
        this.Mq = callback;
    }

    /**
     * Handles the success response from the server when the network call is successful.
     *
     * @param response The response string received from the server.
     */
    @Override
    public void onResponse(String response) {
        // Without a callback a successful response is dropped silently.
        if (Mq != null) {
            Mq.onSuccess(response);
        }
    }
}
