package ads.adapter;

/**
 * Adds only a log tag. All behavior comes from BaseAdsApp.
 */
public class AdvApiAppInfo extends BaseAdsApp {
	private static String TAG = "AdvApiApp";
}
