package analytics;

import android.util.Log;

import app.ads.dispatch.ErrorReporting;

import org.greenrobot.eventbus.Logger;

import ads.callback.ValueProvider;

import com.common.route.feednative.FeedNativeProvider;

import java.util.logging.Level;

import router.core.RouterManager;

public class EventBusLogger implements Logger, ValueProvider {
    public static FeedNativeProvider feedNativeProvider;
    public static volatile EventBusLogger instance;

    public EventBusLogger(Object unused) {
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static EventBusLogger getInstance() {
        if (instance == null) {
            synchronized (EventBusLogger.class) {
                if (instance == null) {
                    instance = new EventBusLogger();
                }
            }
        }
        return instance;
    }

    public int toAndroidLogPriority(Level level) {
        int levelInt = level.intValue();
        if (levelInt < 800) {
            if (levelInt < 500) {
                return 2;
            }
            return 3;
        } else if (levelInt < 900) {
            return 4;
        } else {
            if (levelInt < 1000) {
                return 5;
            }
            return 6;
        }
    }

    @Override
    public void log(Level level, String msg) {
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", ErrorReporting.builderOf(msg, "\n").append(Log.getStackTraceString(th)).toString());
        }
    }

    public EventBusLogger() {
        feedNativeProvider = RouterManager.getInstance().getSingleRoute(FeedNativeProvider.class);
    }

    @Override
    public Object getValue() {
        return null;
    }
}
