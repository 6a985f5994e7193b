// Stand-in for the Mintegral SDK SDK controller (b_2, a scrambled name kept as the callers spell it): the context and the app id given at init.
package com.mbridge.msdk.foundation.controller;

import adstub.Placeholder;
import android.content.Context;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();
    private String appId;

    public static b_2 d() {
        return INSTANCE;
    }

    public Context g() {
        return Placeholder.context();
    }

    public String h() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
