package app.ads;

import java.util.HashMap;

/**
 * The manifest meta-data values cached by AppUtils, under the name AppHelper reads them by.
 */
public class ConfigCache {
    public static final HashMap<String, String> values = AppUtils.propCache;
}
