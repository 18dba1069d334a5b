/*
 * A ProgressBar whose state restore logs a ClassCastException instead of throwing it; the shorter
 * constructors chain to the four-argument one with null or 0 defaults.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.LogUtil2;

public class DetailProgress extends ProgressBar {
    public DetailProgress(Context context) {
        this(context, null);
    }

    public DetailProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DetailProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRet) {
        super(context, attrs, defStyleAttr, defStyleRet);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A saved state of the wrong type is skipped with a warning, so the bar keeps its current
        // progress instead of crashing the restore.
        try {
            super.onRestoreInstanceState(state);
        } catch (ClassCastException e) {
            LogUtil2.warn("DetailProgress", "onRestoreInstanceState ClassCastException: " + e.getMessage());
        }
    }
}
