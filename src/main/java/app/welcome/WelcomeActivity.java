/*
 * Splash activity that swallows the back key, builds a WelcomeActHelper in onCreate and keeps an
 * init state of fail, normal or ready. Each setBIsInitReady call stores the state and forwards it
 * to the helper, which stops its timer and reports the outcome. initAppTask sets the ready state.
 * On the first window focus it posts notifyPushAction to run after the current callback.
 */
package app.welcome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import activity.ActivityState;
import app.ads.ElapsedTimer;
import app.activity.base.SoftFinishActivity;

import java.lang.ref.WeakReference;

/**
 * 闪屏页
 */
public class WelcomeActivity extends SoftFinishActivity {

    private static final String TAG = "COM-WelcomeAct";

    private boolean isStartActLaunch;

    private WelcomeActHelper welcomeActHelper;

    public static final int WELCOME_ACT_INIT_FAIL_STATE = -1;//初始化失败状态
    public static final int WELCOME_ACT_INIT_NORMAL_STATE = 0;//正常状态
    public static final int WELCOME_ACT_INIT_READY_STATE = 1;//必要初始化准备好状态

    /**
     * Starts at normal, which the helper treats as no outcome yet.
     */
    private int bIsInitReady = WELCOME_ACT_INIT_NORMAL_STATE;


    @Override
    @SuppressLint("NewApi")
    public void initControls() {}

    public WelcomeActHelper getWelcomeActHelper() { return welcomeActHelper; }

    /**
     * The state is stored even before the helper exists. It only reaches the helper once onCreate
     * has built one.
     */
    public void setBIsInitReady(int isInitReady) {
        this.bIsInitReady = isInitReady;
        if (welcomeActHelper != null) {
            welcomeActHelper.onInitState(isInitReady);
        }
    }

    public void initFail() {}

    public void initSuccess() {}

    public void initAppTask() {
        this.setBIsInitReady(WELCOME_ACT_INIT_READY_STATE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 是否触发按键为back键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 消费事件
            return true;
        }
        // 继续传递该事件
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finishAct() {
        // Closes with a plain finish() in place of the base class's soft finish.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records the launch time under start_act before any other setup.
        ElapsedTimer.getInstance().record("start_act", System.currentTimeMillis());
        // Built before super.onCreate, so any setBIsInitReady call made during superclass setup
        // already reaches the helper.
        welcomeActHelper = new WelcomeActHelper(this);
        // 记录当前Activity的弱引用
        ActivityState.getInstance().callbackRef = new WeakReference<>(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param hasFocus 是否获取到窗口焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {



        super.onWindowFocusChanged(hasFocus);

        // 首次获取到窗口焦点
        if (hasFocus && !isStartActLaunch) {

            // 防止重复触发
            isStartActLaunch = true;
            // A zero delay still defers notifyPushAction to a later pass of this thread's looper,
            // after this focus callback returns.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    notifyPushAction();
                }
            }, 0);
        }

    }

}
