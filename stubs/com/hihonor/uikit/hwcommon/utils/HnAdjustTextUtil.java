// Stand-in for the vendor UI kit's text auto-size helper (com.hihonor.uikit.hwcommon, no registry
// serves it): shrinks the text of a TextView step by step, down to a minimum, until it fits the
// width it is given.
package com.hihonor.uikit.hwcommon.utils;

import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class HnAdjustTextUtil {
    private final float mInitialTextSize;
    private final float mMinTextSize;
    private final float mStep;
    private final boolean mEnabled;
    private final TextView mTextView;
    private int mSingleLineHeight;
    private int mDoubleLineHeight;

    public HnAdjustTextUtil(float initialTextSize, float minTextSize, float step, boolean enabled,
            TextView textView) {
        mInitialTextSize = initialTextSize;
        mMinTextSize = minTextSize > 0 ? minTextSize : initialTextSize;
        mStep = step > 0 ? step : 1f;
        mEnabled = enabled;
        mTextView = textView;
    }

    public void setLineHeight(int singleLineHeight, int doubleLineHeight) {
        mSingleLineHeight = singleLineHeight;
        mDoubleLineHeight = doubleLineHeight;
    }

    public float calculateOptimalTextSize(int containerWidth) {
        CharSequence text = mTextView.getText();
        int avail = containerWidth - mTextView.getCompoundPaddingLeft() - mTextView.getCompoundPaddingRight();
        if (!mEnabled || text == null || text.length() == 0 || avail <= 0) {
            return mInitialTextSize;
        }
        TextPaint paint = new TextPaint(mTextView.getPaint());
        float size = mInitialTextSize;
        while (size > mMinTextSize) {
            paint.setTextSize(size);
            if (paint.measureText(text, 0, text.length()) <= avail) {
                return size;
            }
            size -= mStep;
        }
        return mMinTextSize;
    }

    public void autoText(int width, int height, int heightMode) {
        if (!mEnabled || width <= 0) {
            return;
        }
        float size = calculateOptimalTextSize(width);
        if (size != mTextView.getTextSize()) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (heightMode != View.MeasureSpec.EXACTLY && mSingleLineHeight > 0) {
            mTextView.setMinHeight(mTextView.getLineCount() > 1 && mDoubleLineHeight > 0
                    ? mDoubleLineHeight : mSingleLineHeight);
        }
    }
}
