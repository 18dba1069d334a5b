/*
 * Adds no fields or behavior to the theme request body it extends.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

public class GetNfcBodyBean extends GetThemeBodyBean {
}
