/*
 * Application subclass whose startup only runs the inherited EwApp onCreate.
 */
package com.alnenor.sdk.open;

import com.ew.intl.EwApp;

public class GameApplication extends EwApp {

    @Override
    public void onCreate () {
        super.onCreate();
    }

}
