/*
 * Volley error listener bound to a VideoAct; its callback leaves errors unhandled, so a failed
 * request changes nothing on the activity.
 */
package ad.video;

import com.adv.ortb.video.VideoAct;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VideoErrorListener implements Response.ErrorListener {
    public final VideoAct activity;

    public VideoErrorListener(VideoAct activity) { this.activity = activity; }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Request errors are ignored.
    }
}
