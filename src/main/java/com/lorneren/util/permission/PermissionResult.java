/*
 * Permission name and grant state, passed to the channel SDK's PermissionResult constructor.
 */
package com.lorneren.util.permission;

public class PermissionResult extends com.ew.intl.util.permission.PermissionResult {

    public PermissionResult(String permission, boolean granted) {
        super(permission, granted);
    }
}
