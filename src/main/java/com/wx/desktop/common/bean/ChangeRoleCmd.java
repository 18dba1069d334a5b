/*
 * Mutable holder for a role change: a role ID, where the request came from, and a type that stays
 * null when the two-argument constructor is used.
 */
package com.wx.desktop.common.bean;

public class ChangeRoleCmd {


    public int roleID;
    public String from;
    public String type;


    public ChangeRoleCmd(int roleID, String from) {
        this.roleID = roleID;
        this.from = from;
    }

    public ChangeRoleCmd(int roleID, String from, String type) {
        this.roleID = roleID;
        this.from = from;
        this.type = type;
    }
}
