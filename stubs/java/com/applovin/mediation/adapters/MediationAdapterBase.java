// Stand-in for the base class of AppLovin MAX mediation adapters (an ad service SDK): holds the SDK the adapter was made
// for, logs under the adapter's name, and keeps the reward of the current ad.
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
    private MaxReward reward = new MaxReward("", 0);
    private boolean alwaysRewardUser;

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

    /** Takes the reward of the ad about to be shown from its server parameters (label and amount, when given). */
    protected void configureReward(MaxAdapterResponseParameters parameters) {
        android.os.Bundle server = parameters != null ? parameters.getServerParameters() : null;
        if (server != null) {
            reward = new MaxReward(server.getString("reward_label", ""), server.getInt("reward_amount", 0));
            alwaysRewardUser = server.getBoolean("always_reward_user", false);
        }
    }

    protected MaxReward getReward() {
        return reward;
    }

    protected boolean shouldAlwaysRewardUser() {
        return alwaysRewardUser;
    }
}
