/*
 * Subclassing TypeToken keeps HashMap<String, String> available at runtime, so Gson can parse the
 * share reply into that map type.
 */
package shareconfig;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ShareConfigTypeToken extends TypeToken<HashMap<String, String>>{
    public ShareConfigTypeToken(ShareConfigListener listener) {
    }
}
