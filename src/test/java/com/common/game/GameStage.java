package com.common.game;

import android.app.Activity;
import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.cocos2dx.lib.GameEventRecorder;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import activity.ActivityState;

/** Boots the launcher to the game stage, as StartTest does, and waits for what the game gets back. */
final class GameStage {

    private GameStage() {
    }

    static MainGameActivity start() {
        GameEventRecorder.clear();
        BaseAgentAct act = Robolectric.buildActivity(BaseAgentAct.class).setup().get();
        act.onWindowFocusChanged(true);
        idle();
        return (MainGameActivity) ActivityState.getInstance().stageC;
    }

    static Activity activity() {
        return ((MainGameActivity) ActivityState.getInstance().stageC).getAct();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first event the game got under this hook, waiting up to five seconds for worker threads. */
    static GameEventRecorder.Event await(String hook) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            for (GameEventRecorder.Event e : GameEventRecorder.events()) {
                if (e.hook.equals(hook)) {
                    return e;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
