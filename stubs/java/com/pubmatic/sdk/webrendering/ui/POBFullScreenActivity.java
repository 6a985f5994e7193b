// Stand-in for the PubMatic SDK's full-screen ad activity (the SDK is not served; the activity is not rebuilt): the
// broadcasts a renderer sends to the activity shown under its key.
package com.pubmatic.sdk.webrendering.ui;

import android.content.Context;
import android.content.Intent;

public class POBFullScreenActivity {

    static final String EXTRA_KEY = "RendererIdentifier";
    static final String EXTRA_BACK_ENABLED = "EnableBackPress";

    public enum ACTIONS {
        POB_CLOSE,
        POB_BACK_PRESS
    }

    // Tells the activity shown under this key whether the back button may close it.
    public static void updateBackButtonState(Context context, int key, boolean enabled) {
        Intent intent = new Intent(ACTIONS.POB_BACK_PRESS.name());
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_BACK_ENABLED, enabled);
        sendBroadcast(context, intent);
    }

    // Closes the activity shown under this key.
    public static void closeActivity(Context context, int key) {
        Intent intent = new Intent(ACTIONS.POB_CLOSE.name());
        intent.putExtra(EXTRA_KEY, key);
        sendBroadcast(context, intent);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
