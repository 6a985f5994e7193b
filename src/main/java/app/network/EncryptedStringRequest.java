package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.ads.CryptoUtil;

/**
 * A request whose options travel encrypted: the form holds "pver" = "1.0" and "ENCODE_DATA" = the
 * options as JSON, encrypted with CryptoUtil (the same form as the game-resource request).
 */
public class EncryptedStringRequest extends StringRequest {
    public final Decryptor decryptor;
    private final Map<String, String> options;

    public EncryptedStringRequest(Decryptor decryptor, int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener, Map<String, String> options) {
        super(method, url, listener, errorListener);
        this.decryptor = decryptor;
        this.options = options == null ? new HashMap<String, String>() : options;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("pver", "1.0");
        params.put("ENCODE_DATA", CryptoUtil.encrypt(new Gson().toJson(options)));
        return params;
    }
}
