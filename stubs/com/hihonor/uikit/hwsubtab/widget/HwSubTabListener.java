// Stand-in for the vendor UI kit's HwSubTabListener (com.hihonor.uikit.hwsubtab): per-tab selection
// events, with the fragment transaction of a paged host when there is one.
package com.hihonor.uikit.hwsubtab.widget;

import androidx.fragment.app.FragmentTransaction;

public interface HwSubTabListener {
    void onSubTabSelected(HwSubTab tab, FragmentTransaction transaction);

    void onSubTabUnselected(HwSubTab tab, FragmentTransaction transaction);

    void onSubTabReselected(HwSubTab tab, FragmentTransaction transaction);
}
