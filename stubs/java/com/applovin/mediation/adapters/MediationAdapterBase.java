// Stand-in for the base class of AppLovin MAX mediation adapters (an ad service SDK): holds the SDK the adapter was made
// for, logs under the adapter's name, and hands out the (empty) reward of the current ad.
package com.applovin.mediation.adapters;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {
    private final AppLovinSdk wrappingSdk;
    private final String tag;
    private final MaxReward reward = new MaxReward("", 0);

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.wrappingSdk = sdk;
        this.tag = getClass().getSimpleName();
    }

    protected void log(String message) {
        Log.d(tag, message);
    }

    protected AppLovinSdk getWrappingSdk() {
        return wrappingSdk;
    }

    protected Context getApplicationContext() {
        return wrappingSdk != null ? wrappingSdk.getApplicationContext() : null;
    }

    /**
     * The reward of the ad about to be shown. With no MAX server here no reward is configured, so the
     * adapter keeps the empty reward.
     */
    protected void configureReward(MaxAdapterResponseParameters parameters) {
    }

    protected MaxReward getReward() {
        return reward;
    }

    protected boolean shouldAlwaysRewardUser() {
        return false;
    }
}
