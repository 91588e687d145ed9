/*
 * Receives the results of a multi-permission request as one list.
 */
package com.lorneren.open;

import com.lorneren.util.permission.PermissionResult;

import java.util.List;

/**
 * 多权限申请监听器
 */
public interface MultiplePermissionsListener {
    void onFinished(List<PermissionResult> list);
}
