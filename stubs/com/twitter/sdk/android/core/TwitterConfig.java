/* Stand-in for Twitter Kit's TwitterConfig. */
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
