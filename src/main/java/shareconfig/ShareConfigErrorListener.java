/*
 * Ignores errors when fetching the share config, so the values already stored stay in use.
 */
package shareconfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ShareConfigErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
