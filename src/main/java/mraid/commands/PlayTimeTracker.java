package mraid.commands;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON helpers of the MRAID commands.
 */
public class PlayTimeTracker {

    /**
     * The object's top-level names with their values as JSON gives them (Integer, Long, Double,
     * Boolean, String, nested JSONObject/JSONArray).
     */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }
}
