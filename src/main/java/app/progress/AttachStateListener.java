/*
 * Forwards both window attach and detach events of a view to its BannerListener owner as the same
 * onAttachStateChanged call, without telling the two events apart.
 */
package app.progress;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final BannerListener owner;

    public AttachStateListener(BannerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        owner.onAttachStateChanged();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        owner.onAttachStateChanged();
    }
}
