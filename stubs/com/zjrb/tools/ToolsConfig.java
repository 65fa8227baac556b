package com.zjrb.tools;

// Stand-in for the zjrb tools SDK's configuration; ToolsInitializer uses none of it.
public class ToolsConfig {

    public static class Builder {

        public Builder setPlatform(int platform) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            return this;
        }
    }
}
