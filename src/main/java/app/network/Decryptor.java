package app.network;

import com.common.game.GameActHelper;

import app.listener2.ClickListener;

/**
 * Backs one sensitive-word check: it hands the server's answer (or a failure) on to the game via
 * GameActHelper.onSensitiveWordResult.
 */
public class Decryptor implements ClickListener {

    public void deliver(String response) {
        GameActHelper.onSensitiveWordResult(response == null ? "{}" : response);
    }

    /** A failed request is answered with an empty result, like a check that could not run. */
    public void deliverError() {
        GameActHelper.onSensitiveWordResult("{}");
    }
}
