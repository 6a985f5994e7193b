/*
 * Dispatches a view click to one of two static handlers chosen by kind. owner and data are cast to
 * the parameter types of the chosen handler.
 */
package app.callbacks;

import android.view.View;

import com.my.target.l3_2;
import com.my.target.w3_2;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object data;

    public ClickListener(Object owner, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        // Only kind 0 selects the first handler. Any other value goes to the handler that takes a
        // PNAPIContentInfoView, so owner and data must then have those types.
        switch (kind) {
            case 0:
                w3_2.UhGv((w3_2) owner, (l3_2) data, v);
                return;
            default:
                Ad.rhiU((PNAPIContentInfoView) owner, (ContentInfoIconAction) data, v);
                return;
        }
    }
}
