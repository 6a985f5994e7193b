/*
 * Reports a successful Volley game download to GameCallback as result "1", together with the raw
 * response body.
 */
package gameresponse;

import com.android.volley.Response;
import com.common.game.GameActHelper;

import java.util.Objects;

import app.callback.GameCallback;

public class GameResponseListener implements Response.Listener<String> {

    public final GameActCallback callback;

    public GameResponseListener(GameActCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // Same rule as the error listener: a null or differently typed callback throws here, and
        // nothing is reported.
        Objects.requireNonNull((GameActHelper.GameActHelperCallback) this.callback);
        String tag = GameActHelper.TAG;
        GameCallback.getInstance().onDownloadResult("1", response);
    }
}
