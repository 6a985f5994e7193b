/*
 * Stores a target and two arguments as plain Object fields and makes one static call with them
 * when run is invoked. Kind 0 passes two strings, kind 1 a dismiss listener and an Activity. Any
 * other value passes a String and a JSONObject to the final call. Each cast is checked only inside
 * run.
 */
package app.ads.dispatch;

import ads.network.RetryingRequester;

import android.app.Activity;

import com.applovin.impl.sdk.m_2;
import com.applovin.sdk.AppLovinUserService;
import com.chartboost.heliumsdk.Ilrd;

import org.json.JSONObject;

public final class TripleArgRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public TripleArgRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RetryingRequester.reportErrorViaBridge((RetryingRequester) this.target, (String) this.arg1, (String) this.arg2);
                return;
            case 1:
                m_2.rhiU((m_2) this.target, (AppLovinUserService.OnConsentDialogDismissListener) this.arg1, (Activity) this.arg2);
                return;
            // Reached for every kind except 0 and 1.
            default:
                Ilrd.UhGv((Ilrd) this.target, (String) this.arg1, (JSONObject) this.arg2);
        }
    }
}
