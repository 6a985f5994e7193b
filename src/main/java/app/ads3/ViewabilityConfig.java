/*
 * Immutable settings copied from a Builder: a minimum duration, 5 by default, and an autoplay
 * flag, false by default.
 */
package app.ads3;

public class ViewabilityConfig {
    public final int minDuration;
    public final boolean autoPlay;

    // ViewabilityConfig 생성자.
    public ViewabilityConfig(ViewabilityConfig.Builder builder) {
        minDuration = builder.minDuration;
        autoPlay = builder.autoPlay;
    }

    public static class Builder {
        public int minDuration = 5;
        public boolean autoPlay = false;
    }
}
