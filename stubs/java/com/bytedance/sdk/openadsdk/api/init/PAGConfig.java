// Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.api.init.PAGConfig (init settings and privacy flags).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static class Builder {
        private final PAGConfig config = new PAGConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * Ignored in this stub, unlike Pangle, which records the multi-process flag.
         */
        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            config.gdprConsent = consent;
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            config.childDirected = childDirected;
            return this;
        }

        public Builder setDoNotSell(int doNotSell) {
            config.doNotSell = doNotSell;
            return this;
        }

        public Builder setUserData(String userData) {
            PAGConfig.setUserData(userData);
            return this;
        }

        public PAGConfig build() {
            return config;
        }
    }

    private static String userData;
    String appId;
    int gdprConsent = -1;
    int childDirected = -1;
    int doNotSell = -1;

    public static void setUserData(String data) {
        userData = data;
    }
}
