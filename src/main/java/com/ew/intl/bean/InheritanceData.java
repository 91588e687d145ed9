/*
 * Carries the username and inheritance code from a code-setting result. Only the code has a
 * getter, and both fields stay null until set.
 */
package com.ew.intl.bean;

/**
 * 继承码设置结果 (100034)
 */
public class InheritanceData {
    private String username;
    private String inheritanceCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }
}
