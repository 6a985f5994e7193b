/*
 * Forwards web-view events to its ProgressController host, mutating host flags and layout
 * directly. A visible event refreshes state and reports onShown to the listener once. Ready
 * changes refresh the layout unless the host ignores them. A finished page load, taken only while
 * the host is LOADING, configures and attaches the view, switches to DEFAULT, sets up close
 * controls, notifies the measurer and may start full-load handling.
 */
package ad.mraid;

import androidx.annotation.NonNull;

import com.explorestack.iab.CacheControl;
import com.explorestack.iab.mraid.h_2;

public class MraidStateListener extends ProgressController.MraidWebViewClient {
    public MraidStateListener(ProgressController mraidHost) {
        // The superclass is an inner class of ProgressController, so the host is passed as its
        // enclosing instance.
        mraidHost.super(null);
        this.host = mraidHost;
    }

    public final ProgressController host;



    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            host.updateState();
            // shownReported makes onShown fire only on the first visible event, never again on
            // later ones.
            if (!host.shownReported) {
                host.shownReported = true;
                if (host.listener != null) {
                    host.listener.onShown(host);
                }
            }
        }
    }

    @Override
    public void onReadyChanged(boolean isReady) {
        if (host.ignoreReadyChanges) {
            return;
        }
        // wasReady only moves from false to true here; a later false readiness leaves it set.
        if (isReady && !host.wasReady) {
            host.wasReady = true;
        }
        host.refreshLayout(host.layoutOwner);
    }

    @Override
    public void onPageFinished(@NonNull final String url) {
        // Once the state leaves LOADING, later page loads skip this whole setup.
        if (host.viewState != h_2.LOADING) {
            return;
        }
        host.layoutOwner.setPlacement(host.placement);
        host.layoutOwner.setFeatures(host.features);
        host.layoutOwner.applyState(host.layoutOwner.view.initialState);
        host.layoutOwner.view.setCallback(null);
        host.attachView(host.layoutOwner.view);
        host.setViewState(h_2.DEFAULT);
        host.updateState();
        host.setLoadingVisible(false);
        if (host.hasCloseControls()) {
            LayoutOwner layoutOwner = host.layoutOwner;
            host.setCloseClickListener(host);
            host.setCloseStyle(host.closeStyle);
            host.setCountDownStyle(host.countDownStyle);
            host.refreshLayout(layoutOwner);
        }
        if (host.adMeasurer != null) {
            host.adMeasurer.onAdViewReady(host.layoutOwner.view);
        }
        // The blank data URL page and an already handled full load are both excluded.
        if (host.cacheControl == CacheControl.FullLoad
                && !host.fullLoadHandled && !url.equals("data:text/html,<html></html>")) {
            host.handleFullLoad();
        }
    }
}
