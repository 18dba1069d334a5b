package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * 卡片响应信息
 *
 */
public class GetWidgetRspBean extends GetThemeRspBean {
}
