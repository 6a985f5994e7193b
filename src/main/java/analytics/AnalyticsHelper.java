/*
 * Static entry points that forward analytics, sharing, rating, announcement and remote-config
 * calls to whichever provider RouterManager has registered for each interface. Each call looks its
 * provider up through getSingleRoute. A missing provider makes the call a silent no-op, or makes
 * getFirebaseConfig return "". AppsFlyer events are also gated by the static enabled flag.
 * throwIllegalArgument stands apart: it formats a not-null violation message for a numbered call
 * site and always throws.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import app.ads.EventTracker;
import app.core.AppHelper;

import com.common.route.announcement.AnnouncementProvider;
import com.common.route.rate.RateProvider;
import com.common.route.share.ShareProvider;
import com.common.route.statistic.af.AppsFlyerProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import router.core.RouterManager;

public class AnalyticsHelper {
    public AnalyticsHelper() {
    }

    /**
     * Starts false, so logAppsFlyerEvent sends nothing until a caller sets it to true.
     */
    public static boolean enabled;
    public static void logAppsFlyerEvent(String eventName) {
        if (!enabled) {
            return;
        } else {
            Application application = AppHelper.getApplication();
            AppsFlyerProvider afProvider = RouterManager.getInstance().getSingleRoute(AppsFlyerProvider.class);
            if (afProvider != null) {
                afProvider.onEvent(application, eventName);
            }
        }
    }

    public static void logFirebaseEventName(String eventName) {
        // Sends the event with an empty Bundle, so it carries no parameters.
        logFirebaseEvent(eventName, new Bundle());
    }

    public static void setFirebaseUserProperty(String name, String value) {
        FirebaseProvider firebaseProvider = RouterManager.getInstance().getSingleRoute(FirebaseProvider.class);
        if (firebaseProvider != null) {
            firebaseProvider.setUserProperty(name, value);
        }
    }

    /**
     * Calls the five-argument shareApp, so no result code is passed on.
     */
    public static void shareApp(int shareType, String title, String desc, String invitationCode, String[] data) {
        ShareProvider shareProvider = RouterManager.getInstance().getSingleRoute(ShareProvider.class);
        if (shareProvider != null) {
            shareProvider.shareApp(shareType, title, desc, invitationCode, data);
        }
    }

    //firebase事件上报
    public static void logFirebaseEvent(String eventName, Bundle bundle) {
        FirebaseProvider firebaseProvider = RouterManager.getInstance().getSingleRoute(FirebaseProvider.class);
        if (firebaseProvider != null) {
            firebaseProvider.onEventBundle(eventName, bundle);
        }
    }

    /**
     * Asks the user to rate the app, through the rate module when one is registered.
     */
    public static void evaluateApp() {
        RateProvider rateProvider = RouterManager.getInstance().getSingleRoute(RateProvider.class);
        if (rateProvider != null) {
            rateProvider.showRateDialog(AppHelper.getInstance().context);
        }
    }

    /**
     * Reports the result of a third-party login (0 is a failure) with its message.
     */
    public static void notifyLoginResult(int result, String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", result);
        // A null msg is reported as "", so the params map never holds null.
        params.put("msg", msg == null ? "" : msg);
        EventTracker.logEvent("third_login_result", params, 1);
    }

    public static void initInGameAnnouncement(Context context) {
        AnnouncementProvider announcementProvider = RouterManager.getInstance().getSingleRoute(AnnouncementProvider.class);
        if (announcementProvider != null) {
            announcementProvider.initInGameFirstSceneLoadEnd(context);
        }
    }

    public static void throwIllegalArgument(int type) {
        int lineFlag = 2;
        String formatStr = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        if (type != 7 && type != 10) {
            lineFlag = 3;
        }
        Object[] args = new Object[lineFlag];
        // Types not listed here, such as 2, 17 and 19, fall to "subtype".
        switch (type) {
            case 1:
            case 3:
            case 18:
            case 20:
                args[0] = "supertype";
                break;
            case 4:
                args[0] = "typeCheckingProcedureCallbacks";
                break;
            case 5:
            case 8:
            case 23:
                args[0] = "parameter";
                break;
            case 6:
            case 9:
                args[0] = "argument";
                break;
            case 7:
            case 10:
                formatStr = "@NotNull method %s.%s must not return null";
                args[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
                break;
            case 11:
                args[0] = "type1";
                break;
            case 12:
                args[0] = "type2";
                break;
            case 13:
                args[0] = "typeParameter";
                break;
            case 14:
                args[0] = "typeArgument";
                break;
            case 15:
                args[0] = "typeParameterVariance";
                break;
            case 16:
                args[0] = "typeArgumentVariance";
                break;
            case 21:
                args[0] = "subtypeArgumentProjection";
                break;
            case 22:
                args[0] = "supertypeArgumentProjection";
                break;
            default:
                args[0] = "subtype";
                break;
        }
        // For types 7 and 10 the second slot holds the method name (getOutType for 7, getInType
        // for 10); for every other type it holds the class path.
        if (type != 7) {
            if (type != 10) {
                args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
            } else {
                args[1] = "getInType";
            }
        } else {
            args[1] = "getOutType";
        }

        // Cases 7 and 10 must assign nothing here: their array has length 2, so writing args[2]
        // would throw ArrayIndexOutOfBoundsException. Types not listed, such as 1, 2, 3 and 4,
        // name findCorrespondingSupertype.
        switch (type) {
            case 5:
            case 6:
                args[2] = "getOutType";
                break;
            case 7:
            case 10:
                break;
            case 8:
            case 9:
                args[2] = "getInType";
                break;
            case 11:
            case 12:
                args[2] = "equalTypes";
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                args[2] = "getEffectiveProjectionKind";
                break;
            case 17:
            case 18:
                args[2] = "isSubtypeOf";
                break;
            case 19:
            case 20:
                args[2] = "checkSubtypeForTheSameConstructor";
                break;
            case 21:
            case 22:
            case 23:
                args[2] = "capture";
                break;
            default:
                args[2] = "findCorrespondingSupertype";
                break;
        }

        // Example for type 7: "@NotNull method
        // kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure.getOutType must not
        // return null".
        String message = String.format(formatStr, args);

        if (type != 7 && type != 10) {
            throw new IllegalArgumentException(message);
        } else {
            throw new IllegalStateException(message);
        }

    }

    /**
     * Returns "" rather than null when no Firebase provider is registered.
     */
    public static String getFirebaseConfig(String eventName) {
        FirebaseProvider firebaseProvider = RouterManager.getInstance().getSingleRoute(FirebaseProvider.class);
        return firebaseProvider != null ? firebaseProvider.getFireConfigValue(eventName) : "";
    }

}
