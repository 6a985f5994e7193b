/*
 * A Volley string GET request for the share configuration, with the listeners that ShareManager
 * passes in.
 */
package shareconfig;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ShareConfigRequest extends StringRequest {
    public ShareConfigRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
    /**
     * Returns true for every instance, whatever the URL.
     */
    public boolean useFrameworkEncryption() {
        return true;
    }
}
