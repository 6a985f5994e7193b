package adcache;

import java.util.HashMap;

/**
 * The last parameters of the video ad events that are held back until the ad is shown or closed
 * (video play, video complete, ad show). While disabled, those events are reported as they come.
 */
public class AdEventCache {
    public static boolean disabled;
    public static final HashMap<String, Object> videoPlayParams = new HashMap<>();
    public static final HashMap<String, Object> videoCompleteParams = new HashMap<>();
    public static final HashMap<String, Object> adShowParams = new HashMap<>();
}
