package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.TypedCallback;

/**
 * Passes a failed request to the Decryptor, which answers the game with an empty result.
 */
public class DecryptErrorListener implements Response.ErrorListener {
    public final Decryptor decryptor;
    public final TypedCallback<String> callback;

    public DecryptErrorListener(Decryptor decryptor, TypedCallback<String> callback) {
        this.decryptor = decryptor;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        decryptor.deliverError();
    }
}
