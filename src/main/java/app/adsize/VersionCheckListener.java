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
        // Any non-JSONObject response throws ClassCastException here.
        JSONObject response2 = (JSONObject)response;
        if (response2 != null) {
            // A missing latest_ver defaults to "3.0.0", so nothing is logged.
            String serverVersion = response2.optString("latest_ver", "3.0.0");
            // Versions are compared as strings, so "3.1.0" logs but "10.0.0" sorts below "3.0.0".
            if ("3.0.0".compareTo(serverVersion) < 0) {
                POBLog.info("POBInstanceProvider", response2.optString("message"));
            }
        }
    }
}
