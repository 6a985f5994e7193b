// Stand-in for Google Play Billing's BillingFlowParams: the product to buy.
package com.android.billingclient.api;

/**
 * Holds only a product id, which BillingClient.launchBillingFlow quotes in its billing-unavailable
 * message.
 */
public class BillingFlowParams {
    private String sku;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return sku;
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
