package com.wx.desktop.core.httpapi.model;

/**
 * A role the server names, with the version of its first resource package: what RoleDetail and
 * DailyRoleDetail have in common.
 */
public abstract class AbstractRoleDetail {
    public abstract int getRoleID();

    public abstract int getRes1Version();
}
