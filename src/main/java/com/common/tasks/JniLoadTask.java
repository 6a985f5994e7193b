/*
 * Sets up the native library for the app, makes one native call with the arguments "1" and "1",
 * and then queries ChannelManager for its channel state, channel id and ad id, discarding the
 * returned values.
 */
package com.common.tasks;

import app.ads.ChannelManager;

import com.common.common.UserApp;
import com.common.common.UserAppEnv;

import launch.LaunchTask;

public class JniLoadTask extends LaunchTask {
    private static final String TAG = "JniLoadTask";
    @Override
    public void run() {
        UserApp application = UserApp.curApp();

        // The library setup comes before jniCall, which needs the native code loaded.
        UserAppEnv.initStaticLibrary(application);
        UserAppEnv.getAppEnv().jniCall("1", "1");

        ChannelManager.getInstance().channelResolved();
        ChannelManager.getInstance().channelId();
        ChannelManager.getInstance().adId();
    }
}
