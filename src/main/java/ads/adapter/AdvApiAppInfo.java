package ads.adapter;

/**
 * Adds only a log tag. All behavior comes from DauAdsApp.
 */
public class AdvApiAppInfo extends DauAdsApp {
	private static String TAG = "AdvApiApp";
}
