package com.hihonor.android.thememanager;

/**
 * Data-binding variable ids of the app's layouts, as the build's data-binding step generates them
 * (alphabetical, _all first). The values are the ones the binding classes' setVariable compares
 * against: appInfo 1, spriteOnTipView 3, viewModel 4, vm 5.
 */
public class BR {
    public static final int _all = 0;

    public static final int appInfo = 1;

    public static final int spriteOnTipView = 3;

    public static final int viewModel = 4;

    public static final int vm = 5;
}
