// Stand-in for a Mintegral SDK report setting (not served): a builder keyed by a unique key.
package com.mbridge.msdk.foundation.same.report;

public class s_2 {
    public final String key;

    private s_2(String key) {
        this.key = key;
    }

    public static Builder a_2(String key) {
        return new Builder(key);
    }

    public static class Builder {
        private final String key;

        Builder(String key) {
            this.key = key;
        }

        public s_2 a() {
            return new s_2(key);
        }
    }
}
