/*
 * Declares an age provider that shows an age prompt on an activity from JSON info, reports through
 * ShowAgeCallBack, and answers a boolean age value query.
 */
package com.common.route.age;

import android.app.Activity;

import router.provider.AdPlatformBase;

public interface AgeProvider extends AdPlatformBase {
    static final String TAG = "AgeProvider";

    /*****************AgeProvider_begin*****************/
    void showAge(Activity activity,String JsonInfo,ShowAgeCallBack showAgeCallBack);
    boolean getAgeVaule();
    /*****************AgeProvider_end*****************/
}
