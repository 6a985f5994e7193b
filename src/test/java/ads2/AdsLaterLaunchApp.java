package ads2;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.ads.AppVersion;
import tic.tac.toe.xoxo.xo.two.player.TestGameApp;

/**
 * The app on a later launch, holding the ad config the server sent on an earlier one
 * (files/AdzConfig.json, which the config loader prefers to the bundled one after the first
 * launch): the normal banner from MAX, the normal interstitial from AdMob with a 3 s gap and at
 * most two shows a day, a cold splash from MAX, and a custom video whose unit id is empty.
 */
public class AdsLaterLaunchApp extends TestGameApp {

    @Override
    public void onCreate() {
        try (InputStreamReader in = new InputStreamReader(getAssets().open("AdzConfig_OTHER.json"), StandardCharsets.UTF_8)) {
            JsonObject cfg = JsonParser.parseReader(in).getAsJsonObject();
            JsonArray zones = cfg.getAsJsonArray("adzs");
            for (JsonElement zone : zones) {
                JsonObject z = zone.getAsJsonObject();
                String id = z.get("adzId").getAsString();
                if ("banner_0".equals(id)) {
                    z.addProperty("adzUnionType", 3);
                    z.addProperty("adzUnionIdVals", "local_max_banner");
                } else if ("inters_0".equals(id)) {
                    z.addProperty("adzUnionType", 1);
                    z.addProperty("adzUnionIdVals", "local_admob_app,local_admob_inters");
                    z.addProperty("spaceTime", 3);
                    z.addProperty("timesLimit", "0,0,2,0");
                } else if ("video_custom".equals(id)) {
                    z.addProperty("adzUnionIdVals", "");
                }
            }
            JsonObject splash = new JsonObject();
            splash.addProperty("adzId", "splash_cold");
            splash.addProperty("adzCode", "splash");
            splash.addProperty("adzType", 2);
            splash.addProperty("adzUnionType", 3);
            splash.addProperty("adzUnionIdVals", "local_max_splash");
            splash.addProperty("rotaId", 1);
            splash.addProperty("reqOutTime", 8);
            splash.addProperty("hotsplash", 0);
            zones.add(splash);
            try (OutputStream out = new FileOutputStream(new java.io.File(getFilesDir(), "AdzConfig.json"))) {
                out.write(cfg.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE).edit()
                .putInt("DBT-UpdateUserLauncherCount_" + AppVersion.getInstance().getFormattedVersion(this), 1)
                .commit();
        super.onCreate();
    }
}
