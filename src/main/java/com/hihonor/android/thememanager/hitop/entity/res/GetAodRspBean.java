package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetAodRspBean.
 */
public class GetAodRspBean extends GetThemeRspBean {
}
