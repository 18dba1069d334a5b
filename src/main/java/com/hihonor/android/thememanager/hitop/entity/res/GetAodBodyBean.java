package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetAodBodyBean.
 */
public class GetAodBodyBean extends GetResBaseBodyBean {
}
