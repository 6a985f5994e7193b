/*
 * Volley image listener that stores a downloaded bitmap on the video activity as its cover image.
 */
package ad.video;

import android.graphics.Bitmap;

import com.adv.ortb.video.VideoAct;
import com.android.volley.Response;

public class CoverBitmapListener implements Response.Listener<Bitmap> {

    public final VideoAct activity;

    public CoverBitmapListener(VideoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap response) {
        // A null response leaves any earlier cover bitmap in place.
        if (response != null) {
            activity.coverBitmap = response;
        }
    }

}
