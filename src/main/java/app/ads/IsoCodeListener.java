/*
 * Handles a Volley response whose string body is JSON with an "isoCode" field. The code is
 * lowercased, saved under the online_iso_country_code preference when non-empty, and always passed
 * to the callback.
 */
package app.ads;

import app.core.AppHelper;

import android.text.TextUtils;

import app.core.AppHelper;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class IsoCodeListener implements Response.Listener {

    public final DeviceInfo2.DeviceCallback callback;

    public IsoCodeListener(DeviceInfo2.DeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        String isoCountryCode = (String) response;
        String isoContent = "";
        try {
            // A malformed body or a missing field throws JSONException, which leaves isoContent
            // empty; the callback still receives that empty string.
            JSONObject json = new JSONObject(isoCountryCode);
            isoContent = json.getString("isoCode");
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
        if (!TextUtils.isEmpty(isoContent)) {
            isoContent = isoContent.toLowerCase();
            PrefsHelper trueRaider = PrefsHelper.getInstance();
            AppHelper.getCurrentActivity();
            trueRaider.setString("online_iso_country_code", isoContent);
        }
        callback.onResult(isoContent);
    }
}
