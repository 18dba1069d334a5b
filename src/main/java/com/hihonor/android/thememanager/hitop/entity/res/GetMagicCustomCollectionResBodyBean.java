package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetMagicCustomCollectionResBodyBean.
 */
public class GetMagicCustomCollectionResBodyBean extends GetThemeBodyBean {
}
