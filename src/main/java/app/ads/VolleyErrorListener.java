package app.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed country code request answers the callback with "", like an answer without a code, so
 * the caller's in-flight flag is cleared either way.
 */
public class VolleyErrorListener implements Response.ErrorListener {

    public final DeviceInfo2.DeviceCallback callback;

    public VolleyErrorListener(DeviceInfo2.DeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null) {
            DebugLog.log("VolleyErrorListener", "request failed: " + error.getMessage(), 1);
        }
        callback.onResult("");
    }
}
