/*
 * Declares upgrade prompts tied to an Activity's create, resume, pause and destroy callbacks, plus
 * config loading, an entrance check and two dialogs.
 */
package com.common.route.upgrade;

import android.app.Activity;
import android.content.Context;

import router.provider.AdPlatformBase;

public interface ForeignUpgradeProvider extends AdPlatformBase {
    void onActivityResume();
    void onActivityPause();
    void onActivityCreate(Activity activity);
    void onActivityDestroy();
    boolean checkShowUpdateEntrance();
    void showClickDialog();
    void doLoadConfig(Context context);
    void showConfigDialog(Context context);
}
