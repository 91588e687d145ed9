/*
 * Single-method listener that EwSDK.exit hands to SdkCore for the exit outcome.
 */
package com.ew.intl.open;

/**
 * 退出监听器
 */
public interface ExitListener {
    void onExit();
}
