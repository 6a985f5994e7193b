package location;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a failed area lookup to the callback; the last stored area stays.
 */
public class IpLocationErrorListener implements Response.ErrorListener {
    public final IpLocationService service;
    public final IpLocationService.LocationCallback callback;

    public IpLocationErrorListener(IpLocationService service, IpLocationService.LocationCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onLocationError(String.valueOf(error));
    }
}
