/*
 * Holds the daily role-change settings: a role list, the current index, the start time and the
 * on/off switch. getRoles returns an empty list instead of null.
 */
package com.wx.desktop.core.httpapi.model;

import java.util.Collections;
import java.util.List;

/**
 * 每日换装信息
 */
public class DailyRoleChangeInfo {

    private List<DailyRoleDetail> roles;
    public String time;
    public int currentIndex; // 当前角色在角色列表中的位置索引
    public boolean dailyRoleEnabled; // 每日换装是否开启
    public long roleBeginTime; // 当前角色的开始时间

    public List<DailyRoleDetail> getRoles() {
        return roles == null ? Collections.emptyList() : roles;
    }
}
