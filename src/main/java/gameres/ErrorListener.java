package gameres;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed zip-URL request: the downloader may ask again, and keeps its last URL.
 */
public class ErrorListener implements Response.ErrorListener {
    public final ZipDownloader downloader;

    public ErrorListener(ZipDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        downloader.state = 2;
    }
}
