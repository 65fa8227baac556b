package com.xsb.push;

import com.xsb.message.PushListener;

import java.util.Set;

/**
 * Stand-in for the xsb push SDK's configuration (icons, listener, alias set), built by its Builder.
 */
public class PushConfig {
    int smallIcon, largeIcon;
    PushListener listener;
    Set<String> alias;

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder setSmallIcon(int smallIcon) {
            config.smallIcon = smallIcon;
            return this;
        }

        public Builder setLargeIcon(int largeIcon) {
            config.largeIcon = largeIcon;
            return this;
        }

        public Builder setListener(PushListener listener) {
            config.listener = listener;
            return this;
        }

        public Builder setAlias(Set<String> alias) {
            config.alias = alias;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
