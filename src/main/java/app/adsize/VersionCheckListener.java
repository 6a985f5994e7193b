/*
 * Handles the reply of a version check. A failure is logged at debug level. On success, the
 * server's "latest_ver" is compared with the built-in "3.0.0", and the server's "message" is
 * logged at info level only when the server version is higher. A reply with no "latest_ver"
 * defaults to "3.0.0" and logs nothing.
 */
package app.adsize;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;

import org.json.JSONObject;

import com.pubmatic.sdk.common.network.UhGv_2;

public class VersionCheckListener implements UhGv_2.nq_2 {
    @Override
    public void UhGv(@NonNull AdError2 error) {
        POBLog.debug("POBInstanceProvider", error.message);
    }

    @Override
    public void onSuccess(@Nullable Object response) {
        // A non-null reply that is not a JSONObject throws ClassCastException here.
        JSONObject response2 = (JSONObject)response;
        if (response2 != null) {
            String serverVersion = response2.optString("latest_ver", "3.0.0");
            // Versions are compared part by part as numbers, so "3.1.0" and "10.0.0" both log.
            if (compareVersions("3.0.0", serverVersion) < 0) {
                POBLog.info("POBInstanceProvider", response2.optString("message"));
            }
        }
    }

    private static int compareVersions(String a, String b) {
        // Missing trailing parts count as "0", so "3.0" equals "3.0.0". A part that is not an
        // integer makes the method fall back to plain string order of the whole inputs. For
        // example, "3.0.0" against "3.0.0b" gives a negative result, so that message is logged.
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            try {
                int c = Integer.compare(Integer.parseInt(x.trim()), Integer.parseInt(y.trim()));
                if (c != 0) return c;
            } catch (NumberFormatException e) {
                return a.compareTo(b);
            }
        }
        return 0;
    }
}
