/*
 * Contract for a viewability ad session that also takes obstruction updates: it supplies the OMID
 * JS service script through OmidScriptCallback, attaches the tracked view and finishes the
 * session.
 */
package app.ads.omid;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pubmatic.sdk.common.viewability.POBObstructionUpdateListener;

public interface AdSessionListener extends POBObstructionUpdateListener {

    void omidJsServiceScript(@NonNull Context context, @NonNull AdSessionListener.OmidScriptCallback callback);

    void setTrackView(@NonNull View view);

    void finishAdSession();

    interface OmidScriptCallback {
    }
}
