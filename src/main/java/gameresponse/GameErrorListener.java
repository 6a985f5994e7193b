/*
 * Reports a failed Volley game download to GameCallback as result "0", together with the error's
 * text.
 */
package gameresponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.game.GameActHelper;

import java.util.Objects;

import app.callback.GameCallback;

public class GameErrorListener implements Response.ErrorListener {

    public final GameActCallback callback;

    public GameErrorListener(GameActCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        GameActCallback callback = this.callback;
        String message = error.toString();
        // The callback must be a non-null GameActHelper.GameActHelperCallback; otherwise the cast
        // or the null check throws before anything is reported.
        Objects.requireNonNull((GameActHelper.GameActHelperCallback) callback);
        String tag = GameActHelper.TAG;
        GameCallback.getInstance().onDownloadResult("0", message);
    }
}
