/*
 * Shows a single floating "advclose" button over the foreground window, so that an ad flow can be
 * closed by hand. Callers use showCloseButton, which waits 500 ms on the main thread and then
 * attaches the button to the top activity that ActivityTracker reports. When test mode is on and
 * the lifecycle callbacks are registered, each started activity that passes the name filters also
 * gets the button. Both paths share the showBtn flag, which blocks a second attach while it is
 * set, except for activities whose simple name contains "Unity". Hiding only sets the button GONE;
 * it is taken out of the view tree when the activity it was attached for is destroyed.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.ads.ActivityTracker;
import app.core.AppHelper;
import app.reflect.AnnotationReflector;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class AdsCloseButtonManager {
    private static final String TAG = "AdsCloseButton";
    /**
     * Volatile because the double-checked locking in getInstance needs it, so that no thread sees
     * a partly constructed manager.
     */
    public static volatile AdsCloseButtonManager instance;
    /**
     * Set once a cycle has attached a button, or has skipped the attach for a "Unity" top
     * activity. Cleared by showCloseButton and hiddenCloseButton. It is read inside main-thread
     * runnables but written from the callers' threads.
     */
    private volatile boolean showBtn = false;
    private FloatCloseButton floatCloseButton;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last listener given to showCloseButton. onActivityStarted reuses it and only
     * builds its own default when none was ever given.
     */
    private View.OnClickListener listener;
    /**
     * Time in epoch millis of the last accepted close. It starts at 0, so the first allowClose
     * call always passes.
     */
    private long closeTime = 0;

    private AdsCloseButtonManager() {
        floatCloseButton = new FloatCloseButton();
    }

    public static AdsCloseButtonManager getInstance() {
        if (instance == null) {
            synchronized (AdsCloseButtonManager.class) {
                if (instance == null) {
                    instance = new AdsCloseButtonManager();
                }
            }
        }
        return instance;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    /**
     * Returns true and restamps closeTime only when more than 1000 ms have passed since the last
     * accepted call. Example: with closeTime at 10000, a call at 10800 returns false and leaves
     * closeTime unchanged, and a call at 11001 returns true and stores 11001. Rejected calls never
     * move the window forward.
     */
    public boolean allowClose() {
        if (System.currentTimeMillis() - this.closeTime > 1000) {
            setCloseTime(System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * The flag is cleared at once, but the button is only hidden. Detaching touches a View, so
     * calls made off the main thread are posted to it.
     */
    public void hiddenCloseButton() {
        showBtn = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            floatCloseButton.detach();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    floatCloseButton.detach();
                }
            });
        }
    }


    public void showCloseButton() {
        showCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default action hands AppHelper's context to AdsCloseUtil.closeRunInter, with
                // a close callback that does nothing.
                AdsCloseUtil.getInstance().closeRunInter(AppHelper.getInstance().context, new AdsCloseUtil.OnAdsCloseListener() {
                    @Override
                    public void onAdsClose() {

                    }
                });
            }
        });
    }

    /**
     * Resets the flag, then attaches after 500 ms. If anything sets showBtn during that delay, the
     * delayed run does nothing. Example: two quick calls each clear the flag and schedule a run;
     * the first run sets the flag and attaches, and the second sees the flag and returns.
     */
    public void showCloseButton(View.OnClickListener clickListener) {
        showBtn = false;
        this.listener = clickListener;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showBtn) {
                    return;
                }
                // The flag is set before the "Unity" check, so a "Unity" top activity also ends
                // the cycle without a button. onActivityStarted still lets such an activity attach
                // one.
                showBtn = true;
                Application app = AppHelper.getApplication();
                Activity topActivity = ActivityTracker.getInstance(app).getTopActivity();
                if (topActivity!=null && topActivity.getClass().getSimpleName().contains("Unity")){
                    return;
                }
                // topActivity may be null here. In that case the button can only land in the
                // reflected window root.
                floatCloseButton.attach(topActivity, clickListener);
            }
        }, 500);
    }

    /**
     * Registers the callbacks only if test mode is on at the time of the call. Each callback
     * checks the flag again on every event.
     */
    public void registerActivityLifecycleCallbacks(Application application) {
        if (!AdTestUtil.isOpenAdsTest) {
            return;
        }
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (!AdTestUtil.isOpenAdsTest) {
                return;
            }
            if (activity == null) {
                return;
            }
            if (activity.getClass().getSimpleName().contains("StartAct")) {
                return;
            }
            if (activity == AppHelper.getInstance().context) {
                return;
            }
            // While a button is shown, only an activity whose simple name contains "Unity" may
            // take it over; any other activity keeps the current button.
            if (showBtn) {
                if (!activity.getClass().getSimpleName().contains("Unity")) {
                    return;
                }
            }
            showBtn = true;
            // When no listener was ever given, the default uses AdsCloseUtil.closeRunVideo instead
            // of closeRunInter.
            if (listener == null) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdsCloseUtil.getInstance().closeRunVideo(AppHelper.getInstance().context, new AdsCloseUtil.OnAdsCloseListener() {
                            @Override
                            public void onAdsClose() {

                            }
                        });
                    }
                };
            }
            floatCloseButton.attach(activity, listener);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (!AdTestUtil.isOpenAdsTest) {
                return;
            }
            // Cleanup runs only for the activity the button was last attached for. The button is
            // hidden, its removal is posted to the main thread, and the activity reference is
            // dropped so the destroyed activity is no longer held.
            if (activity != null && activity == floatCloseButton.getActivity()) {
                hiddenCloseButton();
                floatCloseButton.remove();
                floatCloseButton.activity = null;
            }
        }
    };


    /**
     * Holds one Button, the container it was added to, and the activity it was attached for.
     * attach(Activity, ...) and remove post their view work to the main looper, so it runs there
     * in call order.
     */
    public static class FloatCloseButton {
        /**
         * Weak, so that the long-lived manager does not keep a window's view tree alive.
         */
        private WeakReference<FrameLayout> mContainer;
        private Button btn;
        private String TAG = "AdsCloseButton";
        private Activity activity;

        public FloatCloseButton() {
        }

        private FrameLayout getContainer() {
            if (mContainer == null) {
                return null;
            }
            return mContainer.get();
        }

        /**
         * When the "AppLocation" constant is 0 (also its default), the button goes into the last
         * entry of the hidden WindowManagerGlobal view list, if that entry is a FrameLayout. That
         * window may be a dialog or another window rather than the activity. If the lookup fails
         * or finds nothing usable, the code falls back to the activity's content view.
         */
        private FrameLayout getActivityRoot(Activity activity) {
            if (AnnotationReflector.getAdsConstantInt("AppLocation", 0) == 0) {
                try {
                    // Take the most recently added window root view
                    Class<?> windowManagerClazz = Class.forName("android.view.WindowManagerGlobal");
                    Field instanceField = windowManagerClazz.getDeclaredField("sDefaultWindowManager");
                    instanceField.setAccessible(true);
                    // sDefaultWindowManager is a static field, so the object passed to get is
                    // ignored.
                    Object mWindowManager = instanceField.get(windowManagerClazz);
                    Class<?> wmgClz = mWindowManager.getClass();
                    Field mViews = wmgClz.getDeclaredField("mViews");
                    mViews.setAccessible(true);
                    windowManagerClazz.getMethod("removeView", View.class, boolean.class);
                    ArrayList<View> views = (ArrayList) mViews.get(mWindowManager);
                    if (views != null && views.size() > 0) {
                        View view = views.get(views.size() - 1);
                        if (view != null && view instanceof FrameLayout) {
                            return (FrameLayout) view;
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            // When there is no usable window root and no activity, this returns null, and attach
            // leaves the views alone.
            if (activity == null) {
                return null;
            }
            try {
                // Any exception, such as a failed cast or a missing window, makes this return
                // null.
                return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public FloatCloseButton attach(FrameLayout mContainer) {
            // Each call builds a fresh button. The previous one is only set to GONE and stays in
            // whatever container held it.
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
            btn = new Button(mContainer.getContext());
            btn.setId(200001);
            btn.setText("advclose");
            btn.setAllCaps(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the button at the right edge, centred vertically.
            params.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            btn.setLayoutParams(params);
            btn.setVisibility(View.VISIBLE);
            if (btn.getParent() == mContainer) {
                //already attached
                return this;
            }
            // Stored so that detach and remove can later find the container.
            this.mContainer = new WeakReference<>(mContainer);
            mContainer.addView(btn);
            return this;
        }

        public FloatCloseButton attach(Activity activity, View.OnClickListener listener) {
            // The activity is recorded at once for onActivityDestroyed's comparison, but the view
            // work happens later on the main thread.
            this.activity = activity;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout root = getActivityRoot(activity);
                    if (root != null) {
                        attach(root);
                    }
                    // If no root was found, btn still points to the previous button (or is null).
                    // The previous button receives the new listener but keeps its current
                    // visibility.
                    if (btn!=null){
                        btn.setOnClickListener(listener);
                    }
                }
            });

            return this;
        }

        public FloatCloseButton detach(FrameLayout container) {
            // Removes the button only if it is attached to a window. The stored container is
            // forgotten only when it matches the one passed in.
            if (btn != null && container != null && ViewCompat.isAttachedToWindow(btn)) {
                container.removeView(btn);
            }
            if (getContainer() == container) {
                this.mContainer = null;
            }
            return this;
        }

        /**
         * Only hides the button. The view stays in the tree and btn is kept, so the next attach
         * replaces it.
         */
        public FloatCloseButton detach() {
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
            return this;
        }

        public Activity getActivity() {
            return activity;
        }

        public FloatCloseButton remove() {
            // Posted so that it runs after any attach already queued on the main looper. btn is
            // nulled even when the button was not attached, so the next attach starts fresh.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (btn == null) {
                        return;
                    }
                    if (ViewCompat.isAttachedToWindow(btn)) {
                        FrameLayout container = getContainer();
                        if (container != null) {
                            container.removeView(btn);
                        }
                    }
                    btn = null;
                }
            });

            return this;
        }
    }

}
