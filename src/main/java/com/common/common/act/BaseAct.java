/*
 * Base activity that creates a fresh OnlineConfig helper on every create and passes pause and
 * resume to OnlineConfig's static hooks. It re-runs AppHelper init when the activity is rebuilt
 * from saved state, and it pins the font scale at 1.0. On the first resume it calls onStartRun,
 * which sets started so later resumes skip it; a subclass override of onStartRun that does not
 * call super keeps started false and runs again on every resume.
 */
package com.common.common.act;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppHelper;

import com.common.common.OnlineConfig;

import java.util.Objects;

public class BaseAct extends AppCompatActivity {

    /**
     * Stays null until onCreate calls initBaseActivityHelper, so getBaseHelper returns null before
     * then.
     */
    public OnlineConfig baseHelper = null;
    public boolean started = false;

    public void finishAct() {
        this.finish();
    }

    public OnlineConfig getBaseHelper() {
        return baseHelper;
    }

    // Keep the font scale fixed at 1.0 regardless of the system setting
    @Override
    public Resources getResources() {
        // When the system scale is, say, 1.3, the shared configuration is set to 1.0 and a
        // configuration context built from it supplies the returned Resources. The original
        // metrics get scaledDensity equal to density (2.0 stays 2.0). At 1.0 the original
        // Resources come back unchanged.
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

    public void initBaseActivityHelper() {
        baseHelper = new OnlineConfig();
        baseHelper.init(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, and AppHelper is initialised
        // again before the superclass restores anything.
        if (null != savedInstanceState) {
            AppHelper.getInstance().init();
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate on every create, replacing any helper built earlier.
        this.initBaseActivityHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        OnlineConfig.onPause(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppHelper.getInstance().init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Throws NullPointerException when AppHelper has no instance, before OnlineConfig sees the
        // resume.
        Objects.requireNonNull(AppHelper.getInstance());
        OnlineConfig.onResume(this);

        if (!started) {
            onStartRun();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // onStartRun 只在当前 activity第一次执行的时候被调用,以后不会被调用.
    public void onStartRun() {
        started = true;
    }

    @Override
    public void onStop() {
        AppHelper.getInstance().onResume();

        super.onStop();
    }

    public Activity getAct() {
        return this;
    }

}
