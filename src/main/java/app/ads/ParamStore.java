/*
 * Keeps app parameters in a shared singleton. A map is filled from, and written back to, the
 * GPARAM_DATA shared preferences by loadParams and saveParams. A message string is set from the
 * msg query parameter of an incoming comopen link, which handleIntent parses with parseParams.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamStore {

  /**
   * Created on the first getInstance call.
   */
  public static ParamStore instance = null;

  public Map<String, Object> params = new HashMap<>();

  public String message = "";

  public static ParamStore getInstance() {
    if (instance == null) {
      instance = new ParamStore();
    }
    return instance;
  }

  /**
   * Only intents with the comopen scheme are handled. A msg parameter, if present, replaces
   * message, and all other parameters are ignored.
   */
  public void handleIntent(Intent intent) {
    if (intent != null && "comopen".equals(intent.getScheme())) {
      try {
        Map<String, Object> linkParams = parseParams(intent.getDataString());
        if (linkParams.containsKey("msg")) {
          this.message = PriceFormatter.asString(linkParams.get("msg"));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Takes everything after the first "?", or the whole string when there is none, since indexOf
   * then returns -1. It splits this on "&" and keeps only pairs that split into exactly two parts
   * on "=". For example, ?x=1&y&z=2&w=a=b gives {x=1, z=2}. Values are not URL-decoded.
   */
  public Map<String, Object> parseParams(String url) {
    String query = url.substring(1 + url.indexOf("?"), url.length());
    HashMap<String, Object> parsed = new HashMap<>();
    String[] pairs = query.split("&");
    for (int i = 0; i < pairs.length; ++i) {
      String[] keyValue = pairs[i].split("=");
      if (keyValue.length == 2) {
        parsed.put(keyValue[0], keyValue[1]);
      }
    }
    if (pairs.length == 0) {
      String[] keyValue = query.split("=");
      if (keyValue.length == 2) {
        parsed.put(keyValue[0], keyValue[1]);
      }
    }
    return parsed;
  }

  public void loadParams(Context context) {
    // Each stored entry is read back as a string and merged into params. Keys already present are
    // overwritten, and other keys are kept.
    SharedPreferences prefs = context.getSharedPreferences("GPARAM_DATA", 0);
    Map<String, ?> saved = prefs.getAll();
    HashMap<String, Object> loaded = new HashMap<>();
    Iterator<String> keys = saved.keySet().iterator();
    while (keys.hasNext()) {
      String key = keys.next();
      loaded.put(key, prefs.getString(key, ""));
    }
    this.params.putAll(loaded);
  }

  /**
   * Only String, Character, StringBuffer and Number values are written, each as a string, and all
   * other values are skipped. The editor is not cleared, so stored keys that are missing from
   * params remain, and apply() writes in the background.
   */
  public void saveParams(Context context) {
    SharedPreferences.Editor editor = context.getSharedPreferences("GPARAM_DATA", 0).edit();
    Iterator<String> keys = this.params.keySet().iterator();
    while (true) {
      if (!keys.hasNext()) {
        editor.apply();
        return;
      }
      String key = keys.next();
      Object value = this.params.get(key);
      if (((value instanceof String)) || (((value instanceof Character)) || (((value instanceof StringBuffer)) || ((value instanceof Number))))) {
        String text = PriceFormatter.asString(value);
        if (text == null) {
          text = "";
        }
        editor.putString(key, text);
      }
    }
  }

}
