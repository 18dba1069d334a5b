/*
 * A role entry holding an ID and two resource version numbers behind getters and setters.
 * getRes1Version and getRoleID override AbstractRoleDetail, and toString prints all three fields.
 */
package com.wx.desktop.core.httpapi.model;

public class RoleDetail extends AbstractRoleDetail {
    private int roleID;
    /**
     * Both versions stay 0 until their setters run.
     */
    private int res1Version;
    private int res2Version;

    @Override
    public int getRes1Version() {
        return res1Version;
    }

    public int getRes2Version() {
        return res2Version;
    }

    @Override
    public int getRoleID() {
        return roleID;
    }

    public void setRes1Version(int res1Version) {
        this.res1Version = res1Version;
    }

    public void setRes2Version(int res2Version) {
        this.res2Version = res2Version;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    @Override
    public String toString() {
        return "RoleDetail{" +
                "roleID=" + roleID +
                ", res1Version=" + res1Version +
                ", res2Version=" + res2Version +
                '}';
    }
}
