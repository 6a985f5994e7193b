/*
 * Application class that installs MultiDex once the base context is attached and runs the SafeDK
 * before-hook in onCreate.
 */
package tic.tac.toe.xoxo.xo.two.player;

import android.content.Context;
import androidx.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.GameApp {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext because MultiDex needs the attached base
        // context.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        // SafeDK hooks run before the base application starts
        Logger.d("SafeDK|SafeDK: App> Ltic/tac/toe/xoxo/xo/two/player/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }
}
