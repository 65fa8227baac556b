package com.zjrb.tools;

/**
 * Stand-in for the zjrb tools SDK's configuration (platform, debug flag, app version, log level).
 */
public class ToolsConfig {

    public static class Builder {
        int platform, logLevel;
        boolean debug;
        String appVersion;

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
