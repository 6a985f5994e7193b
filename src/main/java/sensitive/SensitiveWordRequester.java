/*
 * Sends sensitive-word checks over Volley as encrypted string requests and delivers the decrypted
 * outcome to a typed callback. checkWords looks up the domain configured for the
 * "sensitivewordserv" key and appends params to form the URL. It wraps the listener in success and
 * error adapters bound to the same Decryptor, then tags the request and adds it to the app-wide
 * queue. getBaseUrl returns an id from EventTracker that depends on the app type.
 */
package sensitive;

import app.ads.EventTracker;
import app.ads.TypedCallback;
import app.config.DomainConfig;
import app.core.AppHelper;
import app.core.StoreConfig;
import app.listener2.ClickListener;
import app.network.DecryptErrorListener;
import app.network.DecryptSuccessListener;
import app.network.Decryptor;
import app.network.EncryptedStringRequest;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleySingleton;
import com.common.common.AppType;

import java.util.Map;

public class SensitiveWordRequester {
    public static SensitiveWordRequester instance;
    /**
     * Initialised here and again in the constructor; checkWords relies on it holding a Decryptor.
     */
    public ClickListener requester = new Decryptor();

    public final String getBaseUrl() {
        if (AppType.SDK.equals(StoreConfig.appType.name)) {
            return EventTracker.getDbtId(AppHelper.getApplication());
        }
        return EventTracker.getLazyInstance().getUmengAppKey();
    }

    public final void checkWords(String params, Map<String, String> options, TypedCallback<String> listener) {
        // The cast throws ClassCastException if requester has been replaced by a ClickListener
        // that is not a Decryptor.
        Decryptor decryptor = (Decryptor) this.requester;
        DomainConfig.getInstance().getDomainForBiz("sensitivewordserv");
        RequestQueue requestQueue = VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue();
        Request<String> request = new EncryptedStringRequest(decryptor, 1, DomainConfig.getInstance().getDomainForBiz("sensitivewordserv") + params,
                new DecryptSuccessListener(decryptor, listener), new DecryptErrorListener(decryptor, listener), options);
        // Volley can cancel every request carrying this tag at once with RequestQueue.cancelAll.
        request.setTag("SensitiverWordThread");
        requestQueue.add(request);
    }

    public SensitiveWordRequester() {
        this.requester = new Decryptor();
    }
}
