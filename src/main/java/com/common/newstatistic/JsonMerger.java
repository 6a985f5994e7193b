package com.common.newstatistic;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merging and checking of the property objects that events and user reports carry.
 */
public class JsonMerger {

    public static class ParamFiller {
        /**
         * Copies every key of source into target; a key already in target is replaced. A null
         * source or target does nothing.
         */
        public static void fill(JSONObject source, JSONObject target) throws JSONException {
            if (source == null || target == null) {
                return;
            }
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                target.put(key, source.get(key));
            }
        }
    }

    public static class Validator {
        /** Event and property names: a letter, '_' or '$' first, at most 100 characters. */
        public static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z_$][a-zA-Z\\d_$]{0,99}$");

        /**
         * A property object is valid when it is not null and each key is non-empty and at most
         * 100 characters long.
         */
        public static boolean isValid(JSONObject json) {
            if (json == null) {
                return false;
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key == null || key.isEmpty() || key.length() > 100) {
                    return false;
                }
            }
            return true;
        }
    }
}
