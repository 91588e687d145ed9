package com.ew.intl.util.permission;

import com.lorneren.util.permission.PermissionOps;

/** One permission to ask for, with its tips (the super SDK's PermissionOps). */
public class PermissionRequest extends PermissionOps {

    /**
     * The arguments reach PermissionOps in this order; PermissionHelper fills forceExit from
     * isNecessary.
     */
    public PermissionRequest(String permission, String beforeTips, String rationaleTips,
                             String deniedTips, boolean forceExit, boolean forceRequest) {
        super(permission, beforeTips, rationaleTips, deniedTips, forceExit, forceRequest);
    }
}
