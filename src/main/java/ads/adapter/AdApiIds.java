package ads.adapter;

import java.util.HashMap;

/**
 * Platforms served by the own ad server ("AdvApi"): platform id -> {platform id, api id}. A
 * platform listed here without an adapter of its own is handled by the ADPLAT_ID 0 adapters.
 */
public class AdApiIds {

    private static final HashMap<Integer, int[]> API_IDS = new HashMap<>();

    static {
        // the own house ads
        API_IDS.put(0, new int[]{0, 0});
        // the offline house ads of the config archive (api id 21); the adapters need no ids for them
        API_IDS.put(521, new int[]{521, 21});
    }

    /**
     * Returns null for a platform the own ad server does not serve.
     */
    public static int[] getApiIds(int platId) {
        return API_IDS.get(platId);
    }
}
