package com.adv.core;

import android.content.Context;

import ads2.AdsFacade;

/**
 * Direct ad calls of the ads test panel (AdTestUtil), bypassing the game's show rules.
 */
public class AdsManager {

    private static AdsManager instance;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void showBanner(int gravity, boolean center) {
        AdsFacade.getInstance().showBanner(gravity, center);
    }

    public void hiddenBanner() {
        AdsFacade.getInstance().hiddenBanner();
    }

    /**
     * showPlay "1" is the game-play interstitial, anything else the normal one.
     */
    public void showInterstitalView(Context context, String where, String event, String showPlay) {
        if ("1".equals(showPlay)) {
            AdsFacade.getInstance().showGamePlayInterstitial(where);
        } else {
            AdsFacade.getInstance().showInterstitial(where);
        }
    }

    /**
     * 100 (the panel's "insertvideo" button) is the insert video; any other id the rewarded video.
     */
    public void showVideo(Context context, int id) {
        if (id == AdsManagerImp.VIDEO_ID_INSERT) {
            AdsFacade.getInstance().showInsertVideo(String.valueOf(id));
        } else {
            AdsFacade.getInstance().showVideo(String.valueOf(id));
        }
    }

    public void openTestMode(int adsType) {
        AdsFacade.getInstance().openTestMode(adsType);
    }
}
