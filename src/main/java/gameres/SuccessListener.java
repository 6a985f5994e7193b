package gameres;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Takes the zip URL from the answer ({"url": ...}, also under "data", or the plain URL text) and
 * marks the downloader answered.
 */
public class SuccessListener implements Response.Listener<String> {
    public final ZipDownloader downloader;

    public SuccessListener(ZipDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onResponse(String response) {
        String url = "";
        String text = response == null ? "" : response.trim();
        try {
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                JSONObject data = json.optJSONObject("data");
                url = data != null ? data.optString("url", "") : json.optString("url", "");
            } else if (text.startsWith("http")) {
                url = text;
            }
        } catch (Exception e) {
            url = "";
        }
        if (!url.isEmpty()) {
            downloader.downloadUrl = url;
        }
        downloader.state = 2;
    }
}
