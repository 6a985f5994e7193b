/*
 * Wraps a UhGv_2 instance in a final field so it can be passed where a RemoteConfigHelper.Listener
 * is expected; the class declares no methods of its own.
 */
package mraid.commands;

import androidx.annotation.NonNull;

import app.ads3.RemoteConfigHelper;

/**
 * Adapter class to bind {@link com.pubmatic.sdk.webrendering.mraid.UhGv_2} to {@link RemoteConfigHelper.Listener}
 */
public class MraidListenerAdapter implements RemoteConfigHelper.Listener {

    public final com.pubmatic.sdk.webrendering.mraid.UhGv_2 listener;

    public MraidListenerAdapter(@NonNull com.pubmatic.sdk.webrendering.mraid.UhGv_2 listener) {
        this.listener = listener;
    }


}
