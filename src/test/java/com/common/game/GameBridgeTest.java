/*
 * Calls GameActHelper's static entry points the way the game does and checks their effects.
 * Results sent back to the game are read as events from GameEventRecorder; system effects are read
 * through Robolectric shadows of the clipboard, vibrator, sound pool, toasts, package manager and
 * activity. Most tests start with GameStage.start() and run GameStage.idle() before checking work
 * done on the main thread. Static state such as StoreConfig.appType and UserApp.inGame is set or
 * restored by the tests themselves.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.media.SoundPool;

import com.common.common.AppType;
import com.common.common.UserApp;

import org.cocos2dx.lib.GameEventRecorder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.callback.GameCallback;
import app.callback.NativeGameCallback;
import app.core.StoreConfig;
import sound.SoundEffectManager;

/** The game's calls into Java (GameActHelper's statics) and the results that go back to it. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    @Test
    public void resultsGoBackToTheCocosGame() throws Exception {
        GameStage.start();
        // no watch provider is registered: the game is told "not connected"
        GameActHelper.initWatchConnect();
        GameEventRecorder.Event event = GameStage.await("onStateChanged");
        assertNotNull(event);
        assertEquals("Cocos", event.engine);
        // The single argument 0 is what the game receives for not connected.
        assertEquals(Arrays.<Object>asList(0), event.args);
    }

    @Test
    public void aNativeGameGetsTheNativeCallback() {
        AppType type = StoreConfig.appType;
        // appType is static and decides which callback GameCallback.getInstance builds, so it is
        // swapped for a native game type and restored in the finally.
        StoreConfig.appType = AppType.UNITY3D_GAME_APP;
        try {
            // Clearing the recorder makes get(0) the event from onFileSelected below.
            GameEventRecorder.clear();
            GameCallback callback = GameCallback.getInstance();
            assertTrue(callback instanceof NativeGameCallback);
            callback.onFileSelected("/x.png");
            assertEquals("Native", GameEventRecorder.events().get(0).engine);
        } finally {
            StoreConfig.appType = type;
        }
    }

    @Test
    public void soundEffectsPlayOnTheSoundPool() throws Exception {
        GameStage.start();
        File effect = File.createTempFile("click", ".ogg");
        Files.write(effect.toPath(), new byte[]{1, 2, 3});
        String path = effect.getAbsolutePath();
        GameActHelper.preloadEffect(path);
        GameActHelper.setEffectsVolume(0.8f);
        int stream = GameActHelper.playEffect(path, false);
        // A real stream id is neither 0 nor -1; -1 is what the unloaded effect returns at the end
        // of this test.
        assertTrue(stream != 0 && stream != -1);
        ShadowSoundPool pool = Shadows.shadowOf(soundPool());
        assertTrue(pool.wasPathPlayed(path));
        // without audio focus the effect plays muted
        pool.clearPlayed();
        GameActHelper.setAudioFocus(false);
        GameActHelper.playEffect(path, false);
        // The effect is still played, but with left volume 0, so muting goes through the volume.
        assertEquals(0f, pool.getPathPlaybacks(path).get(0).leftVolume, 0f);
        GameActHelper.setAudioFocus(true);
        GameActHelper.stopAllEffects();
        GameActHelper.unloadEffect(path);
        // an unloaded effect is loaded again and waits for the pool
        pool.clearPlayed();
        // After unloadEffect, playEffect starts loading the file again and returns -1 instead of a
        // stream id.
        assertEquals(-1, GameActHelper.playEffect(path, false));
    }

    private static SoundPool soundPool() throws Exception {
        // The sound manager sits in a private static field read by reflection; renaming the field
        // makes getDeclaredField throw NoSuchFieldException and fails this test.
        java.lang.reflect.Field f = GameActHelper.class.getDeclaredField("sCocos2dSound");
        f.setAccessible(true);
        return ((SoundEffectManager) f.get(null)).soundPool;
    }

    @Test
    public void deviceCallsReachTheSystem() throws Exception {
        GameStage.start();
        Context context = GameStage.activity();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        GameActHelper.copyMsgToClipboard("room 42");
        GameStage.idle();
        assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("room 42", GameActHelper.getClipboardMsg(context));

        Shadows.shadowOf(GameStage.activity().getApplication()).grantPermissions("android.permission.VIBRATE");
        GameActHelper.vibrateStatic(10, 3);
        // The VIBRATE permission is granted first; arguments 10 and 3 must leave 70 ms recorded on
        // the shadow vibrator.
        assertEquals(70L, Shadows.shadowOf((android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds());

        // the game turns the screen; values other than 0, 1 and 6 are ignored
        GameActHelper.changeScreenOrientation(0);
        GameActHelper.changeScreenOrientation(4);
        // 4 is ignored, so the orientation stays 0, SCREEN_ORIENTATION_LANDSCAPE; the call without
        // arguments then sets 1, SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(0, GameStage.activity().getRequestedOrientation());
        GameActHelper.changeScreenOrientation();
        assertEquals(1, GameStage.activity().getRequestedOrientation());

        GameActHelper.showToast("saved");
        GameStage.idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registering an activity for this VIEW intent lets it resolve, so openUrl can start it;
        // the started intent must carry the same url.
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18080/help")), browser);
        GameActHelper.openUrl("http://127.0.0.1:18080/help");
        GameStage.idle();
        Intent opened = Shadows.shadowOf(GameStage.activity()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("http://127.0.0.1:18080/help", opened.getDataString());
    }

    @Test
    public void firstSceneLoadedPutsTheAppInGameAndExitEndsTheGame() throws Exception {
        GameStage.start();
        java.lang.reflect.Field once = GameActHelper.class.getDeclaredField("isFirstSenceLoadEnd");
        once.setAccessible(true);
        // The private flag and UserApp.inGame are reset first, so inGame turning true comes from
        // this call and not from state left by another test in the JVM.
        once.set(null, false);
        UserApp.inGame = false;
        GameActHelper.gameFirstSenceLoadEnd();
        GameStage.idle();
        assertTrue(UserApp.inGame);

        GameActHelper.gameExitGame();
        // gameExitGame must leave the game activity finishing.
        assertTrue(GameStage.activity().isFinishing());
    }
}
