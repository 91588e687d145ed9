/*
 * Callback that receives one permission's name and whether it ended granted.
 */
package com.lorneren.util.permission;

public interface IPermissionRequestCallback {
    void onFinished(String permName, boolean isGranted);
}
