package location;

import com.android.volley.Response;

/**
 * Stores the area answer on the service and hands it to the callback.
 */
public class IpLocationListener implements Response.Listener<String> {
    public final IpLocationService service;
    public final IpLocationService.LocationCallback callback;

    public IpLocationListener(IpLocationService service, IpLocationService.LocationCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        service.lastArea = response == null ? "" : response;
        callback.onLocation(service.lastArea);
    }
}
