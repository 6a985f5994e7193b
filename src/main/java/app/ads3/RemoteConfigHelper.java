package app.ads3;

/**
 * Holder of the listener type that MRAID renderers are bound to (mraid.commands.MraidListenerAdapter).
 */
public class RemoteConfigHelper {

    /**
     * Declares no methods; an adapter implementing it holds the renderer it binds.
     */
    public interface Listener {
    }
}
