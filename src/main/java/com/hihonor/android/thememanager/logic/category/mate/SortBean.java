/*
 * Holds four public string fields describing a category entry, with no behaviour of its own.
 */
package com.hihonor.android.thememanager.logic.category.mate;

import com.hihonor.android.common.contract.BaseCustomViewModel;

public class SortBean extends BaseCustomViewModel {
    public String categoryId;

    public String icon;

    public String name;

    public String resType;
}
