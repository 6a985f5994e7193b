package adapter;

import android.content.Context;
import android.text.TextUtils;

import com.synovan.adapters.AppInitManager;

/**
 * PubMatic OpenWrap init. The SDK needs no id of its own at init (ids travel with each request), so
 * init completes at once.
 */
public class PubmaticInitManager extends AppInitManager {
    private static volatile PubmaticInitManager instance = null;

    private PubmaticInitManager() {
        TAG = "PubmaticInitManager ";
    }

    public static PubmaticInitManager getInstance() {
        if (null == instance) {
            synchronized (PubmaticInitManager.class) {
                if (null == instance) {
                    instance = new PubmaticInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }

    /** Profile ids are plain decimal digits. */
    public static boolean isNumeric(String value) {
        return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value);
    }
}
