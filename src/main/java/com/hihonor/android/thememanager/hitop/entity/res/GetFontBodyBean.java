package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetFontBodyBean.
 */
public class GetFontBodyBean extends GetResBaseBodyBean {
}
