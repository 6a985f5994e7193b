/*
 * Uses reflection to install a SafeCallbacks.TopPositionSafeCallback as the mCallback of
 * ActivityThread's mH handler. Remote config can turn this off. SafeCallbacks.enabled limits the
 * install to a single attempt per process.
 */
package com.common.tasks;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.compat.SafeCallbacks;

import app.net.RemoteConfigReader;

import launch.LaunchTask;

import java.lang.reflect.Field;

public class ProxyHandlerTask extends LaunchTask {

    @Override
    public void run() {
        String hookSwitch = RemoteConfigReader.getParam("HookHandlerSwitch");
        boolean isHook = true;
        // Only the exact value "0" disables the hook. For example, null or "" enables it, "0"
        // disables it, and "1" or "off" enables it.
        if (TextUtils.isEmpty(hookSwitch)) {
            isHook = true;
        } else {
            if (hookSwitch.equals("0")) {
                isHook = false;
            } else {
                isHook = true;
            }
        }

        if (!isHook) {
            return;
        }

        if (SafeCallbacks.enabled) {
            return;
        }
        // The flag is set before any reflection, so an attempt that fails is not retried on a
        // later run.
        SafeCallbacks.enabled = true;

        // The hook is installed only above API 28; on API 28 and lower, the flag is still set but
        // nothing is installed.
        if (Build.VERSION.SDK_INT > 28) {
            try {
                final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Field activityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
                activityThreadField.setAccessible(true);
                // The static field sCurrentActivityThread is read with a null receiver.
                Object activityThread = activityThreadField.get(null);

                Field mh = activityThreadClass.getDeclaredField("mH");
                mh.setAccessible(true);
                final Handler msgHandler = (Handler) mh.get(activityThread);

                Field callbackField = Handler.class.getDeclaredField("mCallback");
                callbackField.setAccessible(true);

                try {
                    SafeCallbacks.TopPositionSafeCallback safeCallback = new SafeCallbacks.TopPositionSafeCallback(msgHandler);
                    // This replaces whatever mCallback the handler held. The new callback is built
                    // with the same handler. Any failure here or above is swallowed without
                    // logging.
                    callbackField.set(msgHandler, safeCallback);
                } catch (Exception e3) {
                }

            } catch (Exception e) {
            }
        }
    }
}
