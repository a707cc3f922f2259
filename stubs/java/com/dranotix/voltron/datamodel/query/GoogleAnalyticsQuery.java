// Stand-in for the Voltron library's analytics query (not served by any registry): builds the
// parameter map of one analytics hit.
package com.dranotix.voltron.datamodel.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleAnalyticsQuery {

    private final Map<String, String> map;

    private GoogleAnalyticsQuery(Map<String, String> map) {
        this.map = map;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, String> queryMap() {
        return new LinkedHashMap<>(map);
    }

    public static class Builder {
        private final Map<String, String> map = new LinkedHashMap<>();

        public Builder setScreenName(String screenName) {
            map.put("cd", screenName);
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            map.put("av", appVersion);
            return this;
        }

        public Builder setProductAction(String action) {
            map.put("pa", action);
            return this;
        }

        public Builder setIsSettingCampaignValues(boolean campaign) {
            if (campaign) {
                map.put("cs", "app");
            }
            return this;
        }

        public GoogleAnalyticsQuery build() {
            return new GoogleAnalyticsQuery(map);
        }
    }
}
