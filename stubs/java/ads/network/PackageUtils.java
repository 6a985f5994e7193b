// Stand-in for the package/carrier helper of the NetMarvel ad SDK, whose internals were renamed into package
// ads.network (the SDK is not served and this part of it is not in the tree), answered from the device.
package ads.network;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class PackageUtils {

    private PackageUtils() {
    }

    /** The SIM operator code, "" when there is none. */
    public static String getCarrierStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /** 1 on a phone, 2 on a large screen. */
    public static int getTerminalCode(Context context) {
        return DensityUtil.isTablet(context) ? 2 : 1;
    }
}
