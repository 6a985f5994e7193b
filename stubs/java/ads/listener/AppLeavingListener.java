package ads.listener;

/*
 * Stand-in for the app-leaving listener of the relocated PubMatic OpenWrap SDK copy (not served; missing from the
 * tree): told when the ad sends the user out of the app.
 */
public interface AppLeavingListener {

    void onAppLeaving();
}
