package app.adlistener;

/**
 * Told by an ad renderer when the ad has opened an activity (calendar, browser, ...).
 */
public interface AdEventListener {

    void onActivityLaunched();
}
