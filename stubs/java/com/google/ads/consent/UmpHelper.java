// Stand-in for the helper around Google's User Messaging Platform (UMP, not served). No consent form can be
// fetched here: the location counts as outside the EU, so consent is not required and personalised ads
// are allowed; the launcher flow ends at once with code 1 ("not in the EEA").
package com.google.ads.consent;

import android.content.Context;

import com.common.route.privacy.NewGDPRDelegate;

public class UmpHelper {
    private static final UmpHelper INSTANCE = new UmpHelper();

    public static UmpHelper getInstance() {
        return INSTANCE;
    }

    public void showPrivacyOptionsForm(Context context) {
        // no form outside the EU
    }

    public void showGDPRInLauncher(Context context, NewGDPRDelegate delegate) {
        if (delegate != null) {
            delegate.onComplete(0, 1, "UMP: consent not required");
        }
    }

    public boolean isLocationInEur(Context context) {
        return false;
    }

    public boolean getUserConsent(Context context) {
        return true;
    }
}
