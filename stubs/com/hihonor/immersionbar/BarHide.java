// Stand-in for the vendor status-bar library's BarHide (com.hihonor.immersionbar, served by no
// registry): which system bars ImmersionBar hides.
package com.hihonor.immersionbar;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
