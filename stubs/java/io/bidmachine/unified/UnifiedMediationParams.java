// Stand-in for the BidMachine SDK mediation parameters: named values of one network ad.
package io.bidmachine.unified;

import java.util.HashMap;
import java.util.Map;

public class UnifiedMediationParams {

    private final Map<String, Object> values = new HashMap<>();

    public UnifiedMediationParams(Map<String, Object> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }
}
