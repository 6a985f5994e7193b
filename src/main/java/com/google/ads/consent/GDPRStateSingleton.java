package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the user's two GDPR answers (data collection, personalised ads) and turns them into the
 * state code that GDPRProviderImpl hands to the game: 0 no answer yet, 12 both allowed, 13 collection
 * only, 2 personalised ads only, 3 neither.
 */
public class GDPRStateSingleton {
    private static final String PREFS = "gdpr_state";
    private static final String KEY_COLLECTION = "allow_collection";
    private static final String KEY_PRIVACY = "allow_personal_ads";

    private static volatile GDPRStateSingleton instance;

    public static GDPRStateSingleton getInstance() {
        if (instance == null) {
            synchronized (GDPRStateSingleton.class) {
                if (instance == null) {
                    instance = new GDPRStateSingleton();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveCollectionState(Context context, boolean allow) {
        prefs(context).edit().putBoolean(KEY_COLLECTION, allow).apply();
    }

    public void savePrivacyState(Context context, boolean allow) {
        prefs(context).edit().putBoolean(KEY_PRIVACY, allow).apply();
    }

    public boolean hasAnswer(Context context) {
        SharedPreferences sp = prefs(context);
        return sp.contains(KEY_COLLECTION) && sp.contains(KEY_PRIVACY);
    }

    public boolean isPrivacyAllowed(Context context) {
        return prefs(context).getBoolean(KEY_PRIVACY, false);
    }

    /**
     * The dialog may be shown while the user has not answered yet.
     */
    public boolean checkCanShowDialog(Context context) {
        return !hasAnswer(context);
    }

    public int getGDPRStateCode(Context context) {
        if (!hasAnswer(context)) {
            return 0;
        }
        SharedPreferences sp = prefs(context);
        boolean collect = sp.getBoolean(KEY_COLLECTION, false);
        boolean ads = sp.getBoolean(KEY_PRIVACY, false);
        if (collect) {
            return ads ? 12 : 13;
        }
        return ads ? 2 : 3;
    }
}
