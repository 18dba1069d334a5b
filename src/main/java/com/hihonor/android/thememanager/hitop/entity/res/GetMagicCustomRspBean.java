package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetMagicCustomRspBean.
 */
public class GetMagicCustomRspBean extends GetThemeRspBean {
}
