/*
 * Activity shell that hands nearly every lifecycle, input and result callback to the current stage
 * held in an ActivityState. Each call passes a ValueProvider whose getValue runs the
 * AppCompatActivity version, so the stage decides whether and when default behaviour happens and,
 * for boolean callbacks, what is returned. onCreate builds the state, loads two stage delegates
 * named from the application package, wires a notifier into each and makes stage A current. The
 * state is stored both in the static ActivityState.instance and in this activity's field, and
 * every later callback reads the field, so onCreate must run first. The font scale is pinned at
 * 1.0 the same way as in the older base activity.
 */
package com.common.common.act.v2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import activity.ActivityContentSetter;
import activity.ActivityLifecycleHandler;
import activity.ActivityState;

import app.core.AppHelper;

import ads.callback.ValueProvider;

import app.activity.base.BaseActivityDelegate;
import app.activity.base.PreInitActivity;
import app.activity.base.SoftFinishActivity;

public class BaseAgentAct extends AppCompatActivity {

    /**
     * Assigned only in onCreate; each other override dereferences it without a null check.
     */
    private ActivityState activityState;

     @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This relies on the ActivityState this activity set up in its own onCreate.
        ActivityState state = activityState;
        // The provider is the only path to the superclass dispatch. Its Boolean, true when
        // something consumed the event, counts only if the stage returns it.
        return state.currentStage.dispatchTouchEvent(ev, new ValueProvider<Boolean>() {
            @Override
            public Boolean getValue() {
                return BaseAgentAct.super.dispatchTouchEvent(ev);
            }
        });
    }

    // Keep the font scale fixed at 1.0 regardless of the system setting
    @Override
    public Resources getResources() {
        // For a system scale of 1.3 the configuration is forced to 1.0 and resources from a
        // matching configuration context are returned, while the old metrics get scaledDensity
        // equal to density. At 1.0 the resources pass through untouched.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (config.fontScale != (float) 1.0) {
            config.fontScale = (float)1.0;
            Context ctx = createConfigurationContext(config);
            Resources res2 = ctx.getResources();
            metrics.scaledDensity = metrics.density * config.fontScale;
            return res2;
        } else {
            return res;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        ActivityState state = activityState;
        // The void superclass call is wrapped in a provider that returns null only to satisfy the
        // generic type.
        state.currentStage.onActivityResult(requestCode, resultCode, data, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onActivityResult(requestCode, resultCode, data);
                return null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        ActivityState state = activityState;
        state.currentStage.onBackPressed(new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        ActivityState state = activityState;
        state.currentStage.onConfigurationChanged(newConfig, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of all
        // stage work and the superclass onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 加载模版,并初始化对应的AB模版状态管理类
        ActivityState state = new ActivityState();
        // Each onCreate installs a fresh ActivityState as the static instance, and the later
        // callbacks of this activity read the state kept in its own field.
        ActivityState.instance = state;
        activityState = state;
        state.activity = this;
        // For an application package com.example.game the stages load from
        // com.example.game.StartAct and com.example.game.GameAct.
        String packageName = AppHelper.getApplication().getPackageName();
        BaseActivityDelegate a = state.loadStage(packageName + ".StartAct");
        BaseActivityDelegate b = state.loadStage(packageName + ".GameAct");

        // Casting null succeeds, so a failed load reaches the null check below, while a delegate
        // of the wrong type fails here with ClassCastException.
        state.stageA = (SoftFinishActivity) a;
        state.stageB = (PreInitActivity) b;
        if (null == state.stageA || null == state.stageB) {
            // Thrown before the superclass onCreate has run.
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }
        // Stage A gets a lifecycle handler and stage B a content setter, both built on the same
        // state.
        state.stageA.setNotifyState(new ActivityLifecycleHandler(state));
        state.stageB.setNotifyState(new ActivityContentSetter(state));
        state.currentStage = a;

        // stageB
        state.stageB.preInit();

        // 委托给模版类执行
        ActivityState state2 = ActivityState.getInstance();
        // The bundle is stored on the instance returned by getInstance, and the stage checks below
        // read that same instance.
        state2.savedState = savedInstanceState;

        // 只有进入Stage A时才需要执行这个逻辑
        if (null != state2.stageB && state2.currentStage == state2.stageA) {
            // Runs before the stage's onCreate, and so before the superclass onCreate if the stage
            // reaches it through the provider.
            state2.stageB.preOnCreateBeforeSuper(savedInstanceState);
        }

        // The stage must call getValue: Android throws SuperNotCalledException when an activity's
        // onCreate never reaches the superclass.
        state2.currentStage.onCreate(savedInstanceState, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onCreate(savedInstanceState);
                return null;
            }
        });

        // 只有进入Stage A时需要执行这个逻辑
        if (null != state2.stageB && state2.currentStage == state2.stageA) {
            // Runs after the stage's onCreate, so the superclass onCreate has already run if the
            // stage invoked the provider.
            state2.stageB.preOnCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        ActivityState state = activityState;
        // As with the other lifecycle callbacks, Android requires the superclass onDestroy to run,
        // so the stage has to invoke the provider.
        state.currentStage.onDestroy(new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        ActivityState state = activityState;
        // The stage's Boolean becomes the answer to whether the generic motion event was handled.
        return state.currentStage.onGenericMotionEvent(event, new ValueProvider<Boolean>() {
            @Override
            public Boolean getValue() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        ActivityState state = activityState;
        // Key handling, the back key included, goes to the stage first, and the superclass handler
        // runs only through the provider.
        return state.currentStage.onKeyDown(keyCode, event, new ValueProvider<Boolean>() {
            @Override
            public Boolean getValue() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        ActivityState state = activityState;
        return state.currentStage.onKeyUp(keyCode, event, new ValueProvider<Boolean>() {
            @Override
            public Boolean getValue() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public void onLowMemory() {
        ActivityState state = activityState;
        // Low-memory notices reach the superclass only if the stage passes them on.
        state.currentStage.onLowMemory(new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    @Override
    public void onNewIntent(final Intent intent) {
        ActivityState state = activityState;
        // The new intent is not stored here, so whatever should see it depends on the stage.
        state.currentStage.onNewIntent(intent, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
    }

    @Override
    public void onPause() {
        ActivityState state = activityState;
        // The superclass onPause must be reached through the provider, or the platform raises
        // SuperNotCalledException.
        state.currentStage.onPause(new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        ActivityState state = activityState;
        // The permissions and grantResults arrays are parallel, index for index, and are handed to
        // both the stage and the superclass as received.
        state.currentStage.onRequestPermissionsResult(requestCode, permissions, grantResults, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
    }

    @Override
    public void onRestart() {
        ActivityState state = activityState;
        // Restart runs between stop and start, and the superclass call must come through the
        // provider.
        state.currentStage.onRestart(new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    @Override
    public void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        ActivityState state = activityState;
        // Views and fragments restore their saved state only when the stage invokes the provider.
        state.currentStage.onRestoreInstanceState(savedInstanceState, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        ActivityState state = activityState;
        // The superclass onResume must be reached through the provider for the activity to finish
        // resuming.
        state.currentStage.onResume(new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle savedInstanceState) {
        ActivityState state = activityState;
        // If the stage never calls getValue, the superclass writes no view or fragment state into
        // the bundle.
        state.currentStage.onSaveInstanceState(savedInstanceState, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onSaveInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    public void onStart() {
        ActivityState state = activityState;
        // The superclass onStart must run through the provider, as the platform checks that it was
        // called.
        state.currentStage.onStart(new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    @Override
    public void onStop() {
        ActivityState state = activityState;
        // Stopping follows the same rule: the stage must let the superclass onStop run through the
        // provider.
        state.currentStage.onStop(new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        ActivityState state = activityState;
        // Android calls this when no view consumed the touch, and the stage's Boolean is returned
        // as the handled result.
        return state.currentStage.onTouchEvent(event, new ValueProvider<Boolean>() {
            @Override
            public Boolean getValue() {
                return BaseAgentAct.super.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onTrimMemory(final int level) {
        ActivityState state = activityState;
        // The trim level is passed unchanged to both the stage and the superclass.
        state.currentStage.onTrimMemory(level, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        ActivityState state = activityState;
        // Focus changes are reported to the stage, which decides whether the superclass sees them.
        state.currentStage.onWindowFocusChanged(hasFocus, new ValueProvider<Object>() {
            @Override
            public Object getValue() {
                BaseAgentAct.super.onWindowFocusChanged(hasFocus);
                return null;
            }
        });
    }
}
