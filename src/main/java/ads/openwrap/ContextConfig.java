/*
 * Holds a context and an integer ad format, both fixed at construction, as a ConfigLoader.Callback
 * implementation.
 */
package ads.openwrap;

import android.content.Context;

import ads.config.ConfigLoader;

public class ContextConfig implements ConfigLoader.Callback {
    public final Context context;
    public final int adFormat;

    public ContextConfig(Context context, int adFormat) {
        this.context = context;
        this.adFormat = adFormat;
    }

}
