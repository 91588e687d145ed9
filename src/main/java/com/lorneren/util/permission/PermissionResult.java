package com.lorneren.util.permission;

import com.ew.intl.util.permission.PermissionResult2;

public class PermissionResult extends PermissionResult2 {

    public PermissionResult(String permission, boolean granted) {
        super(permission, granted);
    }
}
