/*
 * Wraps a show-failure callback as a Runnable: run() passes the view, ad and error captured at
 * construction to the listener.
 */
package vast;

import androidx.annotation.Nullable;

import com.explorestack.iab.vast.activity.VastView;

import app.error.AdStatus;

public class ShowFailedTask implements Runnable {

    public final VastView view;
    @Nullable
    public final VastAd ad;
    public final AdStatus error;
    @Nullable
    public final VastViewListener listener;

    public ShowFailedTask(@Nullable VastAd ad, @Nullable VastViewListener listener, VastView view, AdStatus error) {
        this.ad = ad;
        this.listener = listener;
        this.view = view;
        this.error = error;
    }

    @Override
    public void run() {
        // A null listener makes run() do nothing; a null ad is passed through as is.
        if (listener != null) {
            listener.onShowFailed(view, ad, error);
        }
    }
}
