package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

/**
 * The content header of one page of a pattern: the view that blurs under the top container and
 * whether it is blurred now.
 */
public class HnBlurFragmentInfo {
    private final int mHeaderId;
    private final View mBlurArea;
    private boolean mIsBlur;

    public HnBlurFragmentInfo(int headerId, View blurArea) {
        mHeaderId = headerId;
        mBlurArea = blurArea;
    }

    public int getHeaderId() {
        return mHeaderId;
    }

    /** Whether the page has a header view. */
    public boolean isFragmentHeadView() {
        return mBlurArea != null;
    }

    public View getBlurArea() {
        return mBlurArea;
    }

    public boolean isBlur() {
        return mIsBlur;
    }

    public void setBlur(boolean isBlur) {
        mIsBlur = isBlur;
    }
}
