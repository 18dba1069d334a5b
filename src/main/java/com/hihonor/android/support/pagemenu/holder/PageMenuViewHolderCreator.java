package com.hihonor.android.support.pagemenu.holder;

import android.view.View;

/**
 * Makes the item views of a PageMenuLayout: the layout of one item and the holder that binds it.
 */
public interface PageMenuViewHolderCreator {

    /** The holder of one inflated item view. */
    AbstractHolder createHolder(View itemView);

    /** The layout of one item. */
    int getLayoutId();
}
