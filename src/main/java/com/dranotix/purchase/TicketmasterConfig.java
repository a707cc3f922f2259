/*
 * Holds the purchase SDK's immutable settings, built only through Builder. The API key is required
 * by the Builder's constructor; brand name and colour are optional. PurchaseActivity reads all
 * three.
 */
package com.dranotix.purchase;

/** Setup of the purchase SDK: API key, brand name and colour shown on its screens. */
public class TicketmasterConfig {

    private final String apiKey;
    private final String brandName;
    private final int brandColor;
    private final boolean debug;

    /**
     * Copies the Builder's values, so changing the Builder after build() leaves this config
     * unchanged.
     */
    private TicketmasterConfig(Builder builder) {
        apiKey = builder.apiKey;
        brandName = builder.brandName;
        brandColor = builder.brandColor;
        debug = builder.debug;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getBrandColor() {
        return brandColor;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final String apiKey;
        private String brandName;
        /**
         * If brandColor is never called, this stays 0, which as an ARGB colour is fully
         * transparent. An unset brandName stays null.
         */
        private int brandColor;
        private boolean debug;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder brandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public Builder brandColor(int brandColor) {
            this.brandColor = brandColor;
            return this;
        }

        public TicketmasterConfig build() {
            return new TicketmasterConfig(this);
        }
    }
}
