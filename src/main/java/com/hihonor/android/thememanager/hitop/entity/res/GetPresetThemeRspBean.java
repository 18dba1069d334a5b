/*
 * Adds no fields or behavior to the theme response it extends.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

public class GetPresetThemeRspBean extends GetThemeRspBean {
}
