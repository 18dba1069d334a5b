package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetMagicCustomBodyBean.
 */
public class GetMagicCustomBodyBean extends GetThemeBodyBean {
}
