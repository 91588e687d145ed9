/* Stand-in for AppsFlyer's AFLogger. */
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        NONE, DEBUG
    }
}
