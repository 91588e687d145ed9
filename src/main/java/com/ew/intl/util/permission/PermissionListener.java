/*
 * Receives every requested permission's grant state when the request finishes.
 */
package com.ew.intl.util.permission;

import java.util.List;

public interface PermissionListener {
    void onFinished(List<PermissionResult> results);
}
