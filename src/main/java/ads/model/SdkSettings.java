/*
 * Plain mutable settings record: a flag, nullable strings, a two-level string map, a millisecond
 * duration and a ratio, with only Java default values.
 */
package ads.model;

import androidx.annotation.Nullable;

import java.util.Map;

public class SdkSettings {
    public boolean enabled;
    @Nullable
    public String token;
    @Nullable
    public String region;
    @Nullable
    public String name;
    @Nullable
    public String label;
    @Nullable
    public Map<String, Map<String, String>> extras;
    @Nullable
    public String url;

    public long durationMillis;
    public double ratio;
}
