package com.hihonor.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

/**
 * The kit's search box: an appcompat SearchView (query text, hint, submit button and query
 * listener) that names itself to the kit and lets a subclass lay out a start title before measuring.
 */
public class HwSearchView extends SearchView {
    public HwSearchView(@NonNull Context context) {
        super(context);
    }

    public HwSearchView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSearchView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwSearchView.class.getName();
    }

    /**
     * Called with the measure specs before each measure pass. The plain search box shows no start
     * title, so it has nothing to fit.
     */
    protected void handleBigTitleMode(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        handleBigTitleMode(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The query text field of the search box.
     */
    public static class HwSearchAutoComplete extends SearchView.SearchAutoComplete {
        public HwSearchAutoComplete(Context context) {
            super(context);
        }

        public HwSearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public HwSearchAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }
}
