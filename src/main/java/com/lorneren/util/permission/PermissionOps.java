/*
 * A plain mutable holder for one permission name, three tip strings and two flags. The constructor
 * fills every field, and each field has a getter and a setter. Nothing is checked, so null or
 * empty strings are stored and returned as given.
 */
package com.lorneren.util.permission;

public class PermissionOps {
    private String permission;
    private String beforeRequestTips;
    private String rationaleTips;
    private String missingTips;
    private boolean isNecessary;
    private boolean forceRequest;

    /**
     * Arguments are stored in the order given with no validation, so callers must keep the three
     * tip strings in their positional order: before-request, rationale, then missing.
     */
    public PermissionOps(String permission, String beforeRequestTips, String rationaleTips, String missingTips,boolean isNecessary,boolean forceRequest) {
        this.permission = permission;
        this.beforeRequestTips = beforeRequestTips;
        this.rationaleTips = rationaleTips;
        this.missingTips = missingTips;
        this.isNecessary = isNecessary;
        this.forceRequest = forceRequest;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getBeforeRequestTips() {
        return beforeRequestTips;
    }

    public void setBeforeRequestTips(String beforeRequestTips) {
        this.beforeRequestTips = beforeRequestTips;
    }

    public String getRationaleTips() {
        return rationaleTips;
    }

    public void setRationaleTips(String rationaleTips) {
        this.rationaleTips = rationaleTips;
    }

    public String getMissingTips() {
        return missingTips;
    }

    public void setMissingTips(String missingTips) {
        this.missingTips = missingTips;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    /**
     * The setter drops the "is" prefix while the field keeps it, following the boolean bean naming
     * used by isNecessary().
     */
    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }

    public boolean isForceRequest() {
        return forceRequest;
    }

    public void setForceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and booleans are not, so a null tip prints as
        // 'null' rather than failing.
        return "PermissionOps{" +
                "permission='" + permission + '\'' +
                ", beforeRequestTips='" + beforeRequestTips + '\'' +
                ", rationaleTips='" + rationaleTips + '\'' +
                ", missingTips='" + missingTips + '\'' +
                ", isNecessary=" + isNecessary +
                ", forceRequest=" + forceRequest +
                '}';
    }
}
