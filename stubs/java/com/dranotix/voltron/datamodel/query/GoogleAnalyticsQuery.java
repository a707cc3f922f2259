// Stand-in for the Voltron library (not served by any registry): an analytics hit as query values.
package com.dranotix.voltron.datamodel.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleAnalyticsQuery {

    private final Map<String, String> values;

    private GoogleAnalyticsQuery(Map<String, String> values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, String> queryMap() {
        return new LinkedHashMap<>(values);
    }

    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        public Builder setScreenName(String screenName) {
            values.put("cd", screenName);
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            values.put("av", appVersion);
            return this;
        }

        public Builder setProductAction(String action) {
            values.put("pa", action);
            return this;
        }

        public Builder setIsSettingCampaignValues(boolean setting) {
            if (setting) {
                values.put("cs", "purchase_sdk");
                values.put("cm", "app");
            }
            return this;
        }

        public GoogleAnalyticsQuery build() {
            return new GoogleAnalyticsQuery(values);
        }
    }
}
