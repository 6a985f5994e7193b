/*
 * Reports every Volley failure of the announcement request to the callback as the NET_ERR code and
 * message, without looking at the error's details.
 */
package announcement.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.pay.ErrorCode;

public class AnnouncementErrorListener implements Response.ErrorListener {

    public final ResultCallback callback;

    public AnnouncementErrorListener(ResultCallback callback, String url) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null callback is allowed, and the failure is then dropped.
        if (callback != null) {
            callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
        }
        if (null != error) {
            error.toString();
        }

    }
}
