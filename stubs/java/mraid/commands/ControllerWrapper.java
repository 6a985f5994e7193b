package mraid.commands;

import com.pubmatic.sdk.common.network.UhGv_2;

/*
 * Stand-in for the bitmap request callback of the relocated PubMatic MRAID controller (not served; missing from the
 * tree): the controller's listener is told when the request is complete.
 */
public class ControllerWrapper implements UhGv_2.UhGv_3 {

    public interface Listener {
        void onComplete();
    }

    public Listener listener;
}
