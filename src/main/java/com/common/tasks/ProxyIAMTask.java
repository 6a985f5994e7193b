/*
 * Uses a dynamic proxy to wrap the IActivityTaskManager instance held by the ActivityTaskManager
 * singleton. This happens only on API 30 for one device brand, and only when the HookIATMSwitch
 * remote param is empty. All reflection failures are swallowed, so startup continues unchanged.
 */
package com.common.tasks;

import android.os.Build;
import android.text.TextUtils;

import app.net.RemoteConfigReader;

import launch.LaunchTask;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import app.compat.SizeConfigInvocationHandler;

public class ProxyIAMTask extends LaunchTask {

    @Override
    public void run() {
        String iatmSwitch = RemoteConfigReader.getParam("HookIATMSwitch");
        // Unlike HookHandlerSwitch, any non-empty value disables this hook, including "0".
        if (!TextUtils.isEmpty(iatmSwitch)) {
            return;
        }

        // The brand check ignores case.
        if (Build.VERSION.SDK_INT == 30 && Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
            try {
                Class<?> atm = Class.forName("android.app.ActivityTaskManager");
                Field get = atm.getDeclaredField("IActivityTaskManagerSingleton");
                get.setAccessible(true);
                final Object singleton = get.get(null);
                // If the singleton or its mInstance is null, nothing is replaced.
                if (singleton != null) {
                    Class<?> singletonClz = Class.forName("android.util.Singleton");
                    Field instancef = singletonClz.getDeclaredField("mInstance");
                    instancef.setAccessible(true);
                    final Object iActivityTaskManager = instancef.get(singleton);
                    // hook
                    if (iActivityTaskManager != null) {
                        Class<?> IActivityTaskManagerClz = Class.forName("android.app.IActivityTaskManager");
                        // The proxy implements IActivityTaskManager and sends its calls to a
                        // SizeConfigInvocationHandler built with the original instance. Writing
                        // the proxy back into mInstance makes later singleton reads return the
                        // proxy.
                        Object proxy = Proxy.newProxyInstance(IActivityTaskManagerClz.getClassLoader(), new Class<?>[]{IActivityTaskManagerClz}, new SizeConfigInvocationHandler(iActivityTaskManager));
                        instancef.set(singleton, proxy);
                    }
                }
            } catch (Exception e) {
                // The exception's string is built and then dropped, so failures leave no trace.
                e.toString();
            }
        } else {
            String BRAND = Build.BRAND;
        }
    }
}
