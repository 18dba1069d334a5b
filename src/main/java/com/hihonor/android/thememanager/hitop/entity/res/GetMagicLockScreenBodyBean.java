package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetMagicLockScreenBodyBean.
 */
public class GetMagicLockScreenBodyBean extends GetResBaseBodyBean {
}
