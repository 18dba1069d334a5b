/*
 * Models the heartbeat response as public fields. Most lists and maps start empty, but changeRole
 * and drawCard have no initializer and stay null until set. toRoleChangeString prints a one-line
 * subset of role-related fields, and toString prints a multi-line dump. Both pass userID and
 * accountID through LogMaskUtil.maskAccountIdForLog rather than printing them raw.
 */
package com.wx.desktop.core.httpapi.model;

import androidx.annotation.NonNull;

import com.misadex.magic.LogMaskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils2;

/**
 * 心跳协议返回
 */
public class PingResponse {
  // 玩家的ID
  public long userID;

  /**
   * Appears in neither toRoleChangeString nor toString.
   */
  public long startRequestTs;

  // 当前的角色ID
  public int roleID;

  // 当前角色的拥有方式：0=玩家所有，1=系统所有
  public int roleOwnType;

  // 机器是否换了
  public boolean isMachineChange;

  // 账号ID
  public long accountID;

  // 健康值
  public int pro1;
  // 体力值
  public int pro2;
  // 心情值
  public int pro3;

  // 是否有更新
  public boolean isUpdate;

  // 更新信息
  public String updateMsg;

  // 拥有的角色总数
  public int roleCount;

  // 打工完成后需要返回客户端数据 true是完成，且已领取奖励。false为未完成
  public boolean isWorkReward = false;

  // 当前状态：掌握角色状态 通过PingRole接口使用的
  public int stateType;

  // 旅行状态：1：不存在 0：可旅行，2：旅行中， 3：旅行返回。
  public int travelState;

  // 实时天气
  public int weather;

  // 当前天气温度
  public String temperature;

  // M月卡类型
  public int monthType;

  // M月卡类型有效期内
  public int monthLeftTime;

  // M月卡过期是否切换
  public boolean isMonthOverChange;

  // 转增角色信息
  public List<RoleDetail> changeRole;

  // 应用白名单
  public String whiteListPkg;

  // 开屏场景的冷却时间
  public int openScreenColdTime;

  // 开启乐滑锁屏功能
  public boolean isOpenLeHua;

  // N天内不在上层展示挂件
  public int hideLeHuaDay;

  // 推送活动列表
  public List<ActivityDetail> activityList = new ArrayList<>();

  // 本月推送角色剩余时间
  public int pushLeftTime;

  // 定时切换角色信息
  public List<DailyRoleDetail> fixRoleList = new ArrayList<>();
  // 定时切换当前的角色顺序ID
  public int fixCurrentOrder;

  // 每日切换时间
  public String dailyRoleTime;

  // 每日切换是否开启
  public boolean dailyRoleEnabled;

  // 是否免费领取分成例图
  public boolean ignoreWallpaperPermission = false;

  // notDailyTaskReward 是否需要客户端补发未领取的每日任务奖励，false表示没有未领取的每日任务奖励, true 有未领取的每日任务奖励
  public boolean notDailyTaskReward = false;

  /**
   * Defaults to -1 rather than 0 and is left out of both string forms.
   */
  public int promotionChannel = -1;

  // 任务皮肤balance
  public List<Integer> rewardTaskIDList = new ArrayList<>();

  // 最新的资源信息
  public String resMd5;

  // 资源文件版本信息
  public String resVersionUrl;

  // 用户拥有的 DLC 权限（类型与值）
  public List<PlayerDetail> dlcs = new ArrayList<>();

  /**
   * One DLC the user owns: its type and value, as the heartbeat sends them.
   */
  public static class DlcInfo {
    /**
     * type is an int code and value is free text.
     */
    public int type;
    public String value;
  }

  // ini节点查询获取的版本信息
  public String configMd5;

  // 配置文件版本信息
  public String configVersionUrl;

  /**
   * toString prints it raw, without formatting.
   */
  public long bigShowCooldownMillis;

  // 全局配置
  public Map<String, String> globalConfigs = new HashMap<>();

  /**
   * Printed only by toRoleChangeString.
   */
  public String stepRegion;

  // 开启催化态用户引导开关
  public boolean urgeGuideSwitch;
  // 催化态用户引导信息
  public List<IniUrgeGuide> iniUrgeGuideList = new ArrayList<>();
  // 摸头交互点击次数
  public int storyClickNum;

  // 客户端需要自定义上报的参数
  public Map<String,String> customerParamMap = new HashMap<>();

  // 抽卡情况
  public LuckyCardResponse drawCard;

  /**
   * gestureSwitch, publicCooldownTime and isUrgeGuide are printed by neither string form.
   */
  public boolean gestureSwitch;

  // 0:未领取 1：领取
  public int rewardClaimed;

  public String publicCooldownTime;

  /**
   * 月卡有效期
   */
  public static final int MONTH_TYPE_VALID  = 1;
  /**
   * 月卡过期
   */
  public static final int MONTH_TYPE_EXPIRED  = 2;

  public boolean isUrgeGuide;

  /**
   * Joins fields with ", " on one line, and lists are appended through their own toString, so
   * changeRole prints "null" until it is set.
   */
  public String toRoleChangeString() {
    final StringBuilder sb = new StringBuilder("PingResponse{");
    sb.append("userID=").append(LogMaskUtil.maskAccountIdForLog(userID));
    sb.append(", roleID=").append(roleID);
    sb.append(", roleOwnType=").append(roleOwnType);
    sb.append(", accountID=").append(LogMaskUtil.maskAccountIdForLog(accountID));
    sb.append(", isMachineChange=").append(isMachineChange);
    sb.append(", roleCount=").append(roleCount);
    sb.append(", monthType=").append(monthType);
    sb.append(", monthLeftTime=").append(monthLeftTime);
    sb.append(", isMonthOverChange=").append(isMonthOverChange);
    sb.append(", changeRole=").append(changeRole);
    sb.append(", pushLeftTime=").append(pushLeftTime);
    // Each entry prints in DailyRoleDetail's own format, which leaves out res2Version.
    sb.append(", fixRoleList=").append(fixRoleList);
    sb.append(", fixCurrentOrder=").append(fixCurrentOrder);
    sb.append(", dailyRoleTime='").append(dailyRoleTime).append('\'');
    sb.append(", dailyRoleEnabled=").append(dailyRoleEnabled);
    sb.append(", notDailyTaskReward=").append(notDailyTaskReward);
    sb.append(", rewardTaskIDList=").append(rewardTaskIDList);
    sb.append(", resMd5=").append(resMd5);
    sb.append(", resVersionUrl=").append(resVersionUrl);
    sb.append(", configVersionUrl=").append(configVersionUrl);
    sb.append(", configMd5=").append(configMd5);
    sb.append(", stepRegion=").append(stepRegion);
    sb.append(", ignoreWallpaperPermission=").append(ignoreWallpaperPermission);
    sb.append(", customerParamMap=").append(customerParamMap);
    sb.append('}');
    return sb.toString();
  }

  /**
   * Each field goes on its own line with a Chinese label, and most labels are followed by a value
   * printed raw.
   */
  @NonNull
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("服务器数据 : \n");
    sb.append(", 玩家ID=").append(LogMaskUtil.maskAccountIdForLog(userID));
    sb.append("\n, 角色ID=").append(roleID);
    sb.append("\n, 角色类型=").append(roleOwnType);
    sb.append("\n, 账号ID=").append(LogMaskUtil.maskAccountIdForLog(accountID));
    sb.append("\n, 健康=").append(pro1);
    sb.append("\n, 体力=").append(pro2);
    sb.append("\n, 心情=").append(pro3);
    sb.append("\n, 版本是否更新=").append(isUpdate);
    sb.append("\n, 更新信息='").append(updateMsg).append('\'');
    sb.append("\n, 角色数量=").append(roleCount);
    sb.append("\n, 打工完成=").append(isWorkReward);
    sb.append("\n, 角色当前状态=").append(stateType);
    sb.append("\n, 旅行状态=").append(travelState);
    sb.append("\n, 实时天气=").append(weather);
    sb.append("\n, 当天气温='").append(temperature).append('\'');
    sb.append("\n, 月卡类型=").append(monthType);
    sb.append("\n, 月卡类型有效期内=").append(monthLeftTime);
    sb.append("\n, 月卡过期是否切换=").append(isMonthOverChange);
    sb.append("\n, 应用白名单='").append(whiteListPkg).append('\'');
    sb.append("\n, 开屏场景的冷却时间=").append(openScreenColdTime);
    sb.append("\n, 开启乐滑锁屏功能=").append(isOpenLeHua);
    sb.append("\n, N天内不在上层展示挂件=").append(hideLeHuaDay);
    sb.append("\n, 推送活动列表=").append(activityList);
    // The only field passed through StringUtils2.formatMillis instead of being printed as a plain
    // number.
    sb.append("\n, 本月推送角色剩余时间=").append(StringUtils2.formatMillis(pushLeftTime));
    sb.append("\n, 定时切换角色信息=").append(fixRoleList);
    sb.append("\n, 定时切换当前的角色顺序ID=").append(fixCurrentOrder);
    sb.append("\n, 每日切换时间='").append(dailyRoleTime).append('\'');
    sb.append("\n, 每日切换是否开启=").append(dailyRoleEnabled);
    sb.append("\n, notDailyTaskReward=").append(notDailyTaskReward);
    sb.append("\n, rewardTaskIDList=").append(rewardTaskIDList);
    sb.append("\n, globalConfigs=").append(globalConfigs);
    sb.append("\n, storyClickNum=").append(storyClickNum);
    sb.append("\n, customerParamMap=").append(customerParamMap);
    sb.append("\n, drawCard=").append(drawCard);
    sb.append("\n, rewardClaimed=").append(rewardClaimed);
    // Printed as a plain number.
    sb.append("\n, bigShowCooldownMillis=").append(bigShowCooldownMillis);
    sb.append('}');
    return sb.toString();
  }
}
