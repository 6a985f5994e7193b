package ads.core;

/*
 * Stand-in for the skip-alert listener of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree): the rewarded renderer hears whether the user resumed or dismissed the skip alert.
 */
public interface SkipAlertListener {

    void onSkipAlertResumed();

    void onSkipAlertDismissed();
}
