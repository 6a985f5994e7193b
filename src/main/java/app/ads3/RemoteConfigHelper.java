package app.ads3;

import android.content.Context;

/**
 * An MRAID ad view whose base context can be moved between the showing activity and the application
 * (app.interstitial.ActivityListener), and the listener type that MRAID renderers are bound to
 * (mraid.commands.MraidListenerAdapter).
 */
public interface RemoteConfigHelper {

    void setBaseContext(Context context);

    /**
     * Declares no methods; an adapter implementing it holds the renderer it binds.
     */
    public interface Listener {
    }
}
