package com.herosdk.bean;

/** Game role reported to the publisher SDK stand-in; it is only passed along. */
public class RoleInfo {
    private final String roleId;

    public RoleInfo(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }
}
