package com.pubmatic.sdk.common.network;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.android.volley.Response;

import mraid.commands.BitmapEventMessage;
import mraid.commands.ControllerWrapper;

/**
 * Listener to handle the Bitmap that is retrieved via network call.
 */
public class rhiU implements Response.Listener<Bitmap> {

    @Nullable
    public final UhGv_2.UhGv_3 Mq;

    /**
     * Constructor accepting a bitmap success response callback.
     *
     * @param callback A callback to notify the caller of the network response.
     */
    public rhiU(@Nullable UhGv_2.UhGv_3 callback) {
        this.Mq = callback;
    }

    /**
     * Handles the response when the bitmap is returned.
     *
     * @param bitmap The bitmap that is returned.
     */
    @Override
    public void onResponse(Bitmap bitmap) {
        // A null callback discards the bitmap and skips completion.
        if (Mq != null) {
            // The callback must be a ControllerWrapper, or this cast throws ClassCastException.
            ControllerWrapper controller = (ControllerWrapper) Mq;
            // Pass the bitmap on to the controller, then signal completion
            com.pubmatic.sdk.common.utility.UhGv_2.OuJ(new BitmapEventMessage(controller, bitmap));
            // Completion comes only after the bitmap message is handed over, never before.
            controller.listener.onComplete();
        }
    }
}
