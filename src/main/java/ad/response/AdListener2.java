package ad.response;

import android.view.View;

/**
 * Events of a self-served ("AdvApi") ad view to its adapter.
 */
public interface AdListener2 {
    void onSpreadPrepareClosed();

    void onRecieveSuccess(View view);

    void onRecieveFailed(View view, String reason);

    void onDisplayed(View view);

    void onCompleted(View view);

    void onClosedAd(View view);

    void onClicked(View view);
}
