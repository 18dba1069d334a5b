/*
 * Holds the result passed back from a role trial flow: a code, for which the CODE_ constants 1
 * through 5 are defined, together with the role id, price and a show flag. toString prints all
 * four.
 */
package com.wx.desktop.common.bean;

import androidx.annotation.NonNull;

public class RoleTrialCbParam {
    public static final int CODE_PAYMENT_SUCCESS = 1;
    public static final int CODE_PAYMENT_CANCEL_OR_FAILED = 2;

    public static final int CODE_REDIRECT_TO_BUY_MOTH_CARD = 3;
    public static final int CODE_USE_MONTH_CARD_ROLE = 4;
    public static final int CODE_NOTIFY_DIALOG_SHOWING = 5;


    public int code;
    public int roleID;
    public int price;
    public boolean show;

    @NonNull
    @Override
    public String toString() {
        return "TrialCbParam{" +
                "code=" + code +
                ", roleID=" + roleID +
                ", price=" + price +
                ", show=" + show +
                '}';
    }
}
