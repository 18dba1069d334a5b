package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetIconRspBean.
 */
public class GetIconRspBean extends GetThemeRspBean {
}
