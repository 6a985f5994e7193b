/*
 * Starts Vungle with the base class's first id, keeps the context for later token calls, and
 * caches bid tokens per placement in a concurrent map. isTokenReady fetches a token lazily, and
 * only once the base class's init flag is set. removeToken empties a placement's slot, so the next
 * isTokenReady call fetches again.
 */
package ads.adapter;

import android.content.Context;

import com.synovan.adapters.AppInitManager;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Vungle init (app id in FIRSTID) and the bid tokens of S2S placements: a token is fetched once per
 * placement and dropped when an ad is played with it, so the next bid asks for a new one.
 */
public class VungleSdkManager extends AppInitManager {
    private static volatile VungleSdkManager instance = null;
    private Context context;
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    private VungleSdkManager() {
        TAG = "VungleSdkManager ";
    }

    public static VungleSdkManager getInstance() {
        if (null == instance) {
            synchronized (VungleSdkManager.class) {
                if (null == instance) {
                    instance = new VungleSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        context = ctx;
        Vungle.init(FIRSTID, context, new InitCallback() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onError(VungleException exception) {
                initErrorMsg = exception.getLocalizedMessage();
                OnInitFaile(initErrorMsg);
            }

            // Auto-cache notices are ignored.
            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });
    }

    public boolean isTokenReady(String placementId) {
        // No token is fetched before the base class's init flag is set, and a null placement is
        // never looked up.
        if (!init || placementId == null) {
            return false;
        }
        if (!tokens.containsKey(placementId)) {
            String token = Vungle.getAvailableBidTokens(context, placementId, 0);
            // A null answer is not stored, so this call reports false and the next call asks the
            // SDK again.
            if (token != null) {
                tokens.put(placementId, token);
            }
        }
        return tokens.containsKey(placementId);
    }

    public void removeToken(String placementId) {
        // Null placements are ignored, since a ConcurrentHashMap rejects null keys.
        if (placementId != null) {
            tokens.remove(placementId);
        }
    }
}
