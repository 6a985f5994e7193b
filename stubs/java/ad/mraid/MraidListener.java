/*
 * Stand-in for the MRAID view listener of the explorestack IAB library (Appodeal SDK, not served), under the name the
 * project's ad.mraid listeners use.
 */
package ad.mraid;

import app.error.AdStatus;

public interface MraidListener {

    void onShown(ProgressController view);

    void onShowFailed(ProgressController view, AdStatus error);

    void onClose(ProgressController view);
}
