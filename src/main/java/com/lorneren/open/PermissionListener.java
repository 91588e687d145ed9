/*
 * Gets one permission's name and whether it was granted.
 */
package com.lorneren.open;

/**
 * 权限申请监听器
 */
public interface PermissionListener {
    void onFinished(String permName, boolean isGranted);
}
