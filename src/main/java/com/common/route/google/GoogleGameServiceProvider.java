/*
 * Contract for a game services module. The activity is forwarded through init, onResume and
 * onActivityResult, and the remaining methods cover sign-in, user info, leaderboards and
 * achievements.
 */
package com.common.route.google;

import android.app.Activity;
import android.content.Intent;

import router.provider.AdPlatformBase;

public interface GoogleGameServiceProvider extends AdPlatformBase {
    /**
     * Lifecycle hooks forwarded by the game activity.
     */
    void init(Activity activity);
    void onResume();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    /*****************game_service_begin*******************/
    void signIn();
    void signOut();
    /**
     * Status as an int code, whose values are defined by the implementation.
     */
    int getAccountStatus();
    String getUserInfo();
    /**
     * The score is an int, so no value above 2147483647 can be submitted.
     */
    void updateScore(String leaderboardId, int score);
    void showLeaderboards(String leaderboardId, int type);
    boolean getShowAchievementsEntrance();
    void showAchievements();
    void unlockAchievements(int type, String achievementID, int val);
    /*****************game_service_end*******************/
}
