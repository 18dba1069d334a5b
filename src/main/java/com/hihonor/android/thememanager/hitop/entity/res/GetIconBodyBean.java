package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetIconBodyBean.
 */
public class GetIconBodyBean extends GetResBaseBodyBean {
}
