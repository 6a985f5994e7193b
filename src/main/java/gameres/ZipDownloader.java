package gameres;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.config.DomainConfig;

/**
 * Asks the server for the URL of the game's online resource zip (GameActHelper
 * getZipDownLoadUrlStatic). state: 0 never asked, 1 request in flight, 2 answered or failed.
 */
public class ZipDownloader {
    public static volatile ZipDownloader sInstance;

    /** Game-resource endpoint on the "dads" domain. */
    public static final String ZIP_URL = DomainConfig.getInstance().getDomainForBiz("dads") + "/dbt/getGameResZip.do";

    public volatile int state = 0;
    /** The last zip URL the server gave; "" until then. */
    public volatile String downloadUrl = "";

    /** POSTs the given form parameters. */
    public class ZipRequest extends StringRequest {
        private final Map<String, String> params = new HashMap<>();

        public ZipRequest(int method, String url, Map<?, ?> params, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            for (Map.Entry<?, ?> e : params.entrySet()) {
                this.params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }
    }
}
