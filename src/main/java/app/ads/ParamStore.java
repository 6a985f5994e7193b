package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamStore {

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
   * Only intents with the "comopen" scheme are read. A null data string throws inside the try and
   * is only logged. The stored message changes only when the link carries a "msg" parameter.
   */
  public void handleIntent(Intent intent) {
    if (intent != null && "comopen".equals(intent.getScheme())) {
      try {
        Map<String, Object> localMap = parseParams(intent.getDataString());
        if (localMap.containsKey("msg")) {
          this.message = PriceFormatter.asString(localMap.get("msg"));
        }
      } catch (Exception localException) {
        localException.printStackTrace();
      }
    }
  }

  /**
   * Splits the part after the first '?' into key=value pairs. Without a '?', indexOf gives -1 and
   * the whole string is parsed. A piece that splits into anything but exactly two parts, such as
   * "flag" or "a=1=2", is dropped. A later duplicate key overwrites an earlier one. Values are
   * kept as raw strings and are not URL-decoded.
   */
  public Map<String, Object> parseParams(String paramString) {
    String str = paramString.substring(1 + paramString.indexOf("?"), paramString.length());
    HashMap<String, Object> map = new HashMap<>();
    String[] arrayOfString = str.split("&");
    for (int i = 0; i < arrayOfString.length; ++i) {
      String[] arrayOfString2 = arrayOfString[i].split("=");
      if (arrayOfString2.length == 2) {
        map.put(arrayOfString2[0], arrayOfString2[1]);
      }
    }
    if (arrayOfString.length == 0) {
      String[] arrayOfString3 = str.split("=");
      if (arrayOfString3.length == 2) {
        map.put(arrayOfString3[0], arrayOfString3[1]);
      }
    }
    return map;
  }

  /**
   * Merges the saved values into params. Saved keys overwrite the same keys in memory, and other
   * in-memory keys are kept. Every entry is read back as a String, which matches saveParams
   * writing only strings.
   */
  public void loadParams(Context paramContext) {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("GPARAM_DATA", 0);
    Map<String, ?> localMap = localSharedPreferences.getAll();
    HashMap<String, Object> hashMap = new HashMap<>();
    Iterator<String> localIterator = localMap.keySet().iterator();
    while (localIterator.hasNext()) {
      String str = localIterator.next();
      hashMap.put(str, localSharedPreferences.getString(str, ""));
    }
    this.params.putAll(hashMap);
  }

  /**
   * Only String, Character, StringBuffer and Number values are written, all as strings, and other
   * types are skipped. Keys already in the file but no longer in params are not removed. apply()
   * commits once, after the loop ends.
   */
  public void saveParams(Context paramContext) {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("GPARAM_DATA", 0).edit();
    Iterator<String> localIterator = this.params.keySet().iterator();
    while (true) {
      if (!localIterator.hasNext()) {
        localEditor.apply();
        return;
      }
      String str = localIterator.next();
      Object localObject = this.params.get(str);
      if (((localObject instanceof String)) || (((localObject instanceof Character)) || (((localObject instanceof StringBuffer)) || ((localObject instanceof Number))))) {
        String localString = PriceFormatter.asString(localObject);
        // A null conversion is stored as "" so putString always gets a value.
        if (localString == null) {
          localString = "";
        }
        localEditor.putString(str, localString);
      }
    }
  }

}
