/*
 * Data holder for a role's trial or time-limited state: the role id, the type constant, the expiry
 * timestamp, the unlock price, alert flags, the alert time ranges, and the free role to fall back
 * to. toString lists every field for logging and shows the nullable lists and roles as "null" when
 * they are unset.
 */
package com.wx.desktop.core.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.core.httpapi.model.RoleDetail;

import java.util.List;

public class RoleTrialInfo {

    /**
     * These two constants are the only values the type field is documented to take.
     */
    public static final int TYPE_TRIAL = 1; // 试用
    public static final int TYPE_TIMELIMIT = 2; // 限时

    public int roleId; // 角色id
    public int type; // 类型: TYPE_TRIAL/TYPE_TIMELIMIT
    public int expireTs; // 过期时间戳
    public int price; // 解锁需要花费的乐币
    public boolean expired; // 试用/限时期间是否有免费角色时间已到，需要购买
    public boolean roleExpiredAlerted; // 试用期间已经弹窗提示过了，此字段作用于免费角色试用，限时不存在这种情况
    /**
     * Null when no alert time ranges are set, and toString then prints "null".
     */
    @Nullable
    public List<RoleTrialAlertTimeRange> times;
    @Nullable
    public RoleDetail lastRole; // 试用或限时过期时切换的免费角色

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RoleTrialInfo").append('{');
        sb.append("roleId=").append(roleId);
        sb.append(", type=").append(type);
        sb.append(", expireTs=").append(expireTs);
        sb.append(", price=").append(price);
        sb.append(", times=").append(times);
        sb.append(", lastRole=").append(lastRole);
        sb.append(", expired=").append(expired);
        sb.append(", roleExpiredAlerted=").append(roleExpiredAlerted);
        sb.append('}');
        return sb.toString();
    }
}
