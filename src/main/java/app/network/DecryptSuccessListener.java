package app.network;

import com.android.volley.Response;

import app.ads.TypedCallback;

/**
 * Passes the server's answer to the Decryptor, which hands it to the game.
 */
public class DecryptSuccessListener implements Response.Listener<String> {
    public final Decryptor decryptor;
    public final TypedCallback<String> callback;

    public DecryptSuccessListener(Decryptor decryptor, TypedCallback<String> callback) {
        this.decryptor = decryptor;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        decryptor.deliver(response);
    }
}
