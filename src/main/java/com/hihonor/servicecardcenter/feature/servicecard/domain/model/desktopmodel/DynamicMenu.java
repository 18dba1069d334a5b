package com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dynamic menu information.
 *
 */
public class DynamicMenu implements Parcelable {
    /**
     * Rebuilds a DynamicMenu through the parcel constructor. ServiceCardInfo also uses it to read
     * its typed menu list.
     */
    public static final Creator<DynamicMenu> CREATOR = new Creator<DynamicMenu>() {
        @Override
        public DynamicMenu createFromParcel(Parcel source) {
            return new DynamicMenu(source);
        }

        @Override
        public DynamicMenu[] newArray(int size) {
            return new DynamicMenu[size];
        }
    };
    private String menuType;

    private int actionType;

    private String actionUrl;

    /**
     * Order must match writeToParcel: menu type, action type, action url. A mismatch misreads
     * every later value, including the rest of a ServiceCardInfo parcel around this menu.
     */
    protected DynamicMenu(Parcel in) {
        menuType = in.readString();
        actionType = in.readInt();
        actionUrl = in.readString();
    }

    /**
     * Fields start null and actionType starts at 0 until set.
     */
    public DynamicMenu() {
    }

    /**
     * Obtains the menu type.
     *
     * @return String Menu type
     */
    public String getMenuType() {
        return menuType;
    }

    /**
     * Sets the menu type.
     *
     * @param menuType menu type
     */
    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    /**
     * Obtains the trigger type.
     *
     * @return Triggering type
     */
    public int getActionType() {
        return actionType;
    }

    /**
     * Sets the trigger type.
     *
     * @param actionType trigger type
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Obtains the action url.
     *
     * @return Action url
     */
    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Sets the action url.
     *
     * @param actionUrl action url
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuType);
        dest.writeInt(actionType);
        dest.writeString(actionUrl);
    }

}
