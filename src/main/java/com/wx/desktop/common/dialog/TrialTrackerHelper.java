/*
 * Collects page names and button-type codes as string constants, together with four static dialog
 * callbacks. Each callback takes a trial dialog view model and a time-limit flag, and only reads
 * the model's expiry flag into a local variable.
 */
package com.wx.desktop.common.dialog;

import com.wx.desktop.common.bean.RoleTrialDialogViewModel;

public class TrialTrackerHelper {

    /**
     * These are page identifier strings.
     */
    public static final String PAGE_DESK = "desk";
    public static final String PAGE_IPSPACE = "ipspace";

    /**
     * The button-type codes are the numeric strings "1" to "4", not ints.
     */
    public static final String BTN_TYPE_BUY = "1";
    public static final String BTN_TYPE_BUY_MONTH_CARD = "2";
    public static final String BTN_TYPE_USE_MONTH_CARD = "3";
    public static final String BTN_TYPE_TIME_LIMIT = "4";


    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private TrialTrackerHelper() {
    }

    // Tracking is disabled; only the expiry flag is read.
    public static void onDialogShow(RoleTrialDialogViewModel mViewModel, boolean isTimeLimit) {
        // Reading this field throws NullPointerException when mViewModel is null, and the same
        // holds in each click method below.
        boolean isRoleTrailExpired = mViewModel.isRoleTrailExpired;
    }

    public static void onClickBuy(RoleTrialDialogViewModel mViewModel, boolean isTimeLimit) {
        boolean isRoleTrailExpired = mViewModel.isRoleTrailExpired;
    }

    public static void onClickBuyMonthCard(RoleTrialDialogViewModel mViewModel, boolean isTimeLimit) {
        boolean isRoleTrailExpired = mViewModel.isRoleTrailExpired;
    }


    public static void onClickUseMonthCard(RoleTrialDialogViewModel mViewModel, boolean isTimeLimit) {
        boolean isRoleTrailExpired = mViewModel.isRoleTrailExpired;
    }

}
