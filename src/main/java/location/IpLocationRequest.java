package location;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * GET request for the IP area lookup of an IpLocationService.
 */
public class IpLocationRequest extends StringRequest {
    public final IpLocationService service;

    public IpLocationRequest(IpLocationService service, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        this.service = service;
    }
}
