// Stand-in for the Voltron analytics/network library (not served by any registry): its config.
package com.dranotix.voltron;

public class VoltronConfig {

    private final boolean loggingEnabled;

    private VoltronConfig(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static class Builder {
        private boolean loggingEnabled;

        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public VoltronConfig build() {
            return new VoltronConfig(loggingEnabled);
        }
    }
}
