// Stand-in for the vendor UI kit's HwPagerAdapter (com.hihonor.uikit.hwviewpager): the androidx
// PagerAdapter.
package com.hihonor.uikit.hwviewpager.widget;

import androidx.viewpager.widget.PagerAdapter;

public abstract class HwPagerAdapter extends PagerAdapter {
}
