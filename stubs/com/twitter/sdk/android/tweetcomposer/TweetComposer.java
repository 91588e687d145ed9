/*
 * Stand-in for Twitter Kit's TweetComposer: a tweet is logged here (posted nowhere), and the
 * composer's UPLOAD_SUCCESS broadcast is sent as the kit's upload service sends it.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            Log.i("TweetComposer", "tweet " + url);
            context.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS")
                    .setPackage(context.getPackageName()));
        }
    }
}
