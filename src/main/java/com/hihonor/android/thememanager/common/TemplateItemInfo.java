/*
 * ItemInfo subtype with no fields of its own; both constructors defer wholly to ItemInfo.
 */
package com.hihonor.android.thememanager.common;

import android.os.Parcel;

public class TemplateItemInfo extends ItemInfo {
    public TemplateItemInfo(Parcel source) {
        super(source);
    }

    public TemplateItemInfo() {
    }
}
