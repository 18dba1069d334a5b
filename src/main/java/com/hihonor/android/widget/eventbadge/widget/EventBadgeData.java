/*
 * Empty holder with no fields, passed to HwToolbar.setMenuItemBadge.
 */
package com.hihonor.android.widget.eventbadge.widget;

public class EventBadgeData {
    public EventBadgeData() {
    }
}
