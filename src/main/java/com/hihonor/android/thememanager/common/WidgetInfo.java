/*
 * DiyDetailInfo subtype that adds no fields or behaviour of its own.
 */
package com.hihonor.android.thememanager.common;

public class WidgetInfo extends DiyDetailInfo {
}
