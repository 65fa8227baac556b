package com.xsb.push;

import com.xsb.message.PushListener;

import java.util.Set;

// Stand-in for the xsb push SDK's configuration; only the listener is used.
public class PushConfig {
    PushListener listener;

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder setSmallIcon(int smallIcon) {
            return this;
        }

        public Builder setLargeIcon(int largeIcon) {
            return this;
        }

        public Builder setListener(PushListener listener) {
            config.listener = listener;
            return this;
        }

        public Builder setAlias(Set<String> alias) {
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
