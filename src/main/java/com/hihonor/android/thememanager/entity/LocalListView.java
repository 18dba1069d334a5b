/*
 * A ListView that remembers its latest measure specs and uses them to re-measure its attached
 * children on demand, reporting their summed height.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class LocalListView extends ListView {

    public int heightMeasureSpec = 0;
    public int widthMeasureSpec = 0;

    public LocalListView(Context context) {
        super(context);
    }

    public LocalListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LocalListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public LocalListView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Only children currently attached to the list are measured, so rows not laid out are not
     * counted. Dividers and list padding are also left out. Before the first onMeasure both specs
     * are 0, that is UNSPECIFIED with size 0.
     */
    public int getContentHeight() {
        int heightTotal = 0;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            // Padding 0 means the list's own padding is not subtracted. For example, an EXACTLY
            // 800 parent spec becomes EXACTLY 800 for MATCH_PARENT and AT_MOST 800 for
            // WRAP_CONTENT.
            int heightSpec = ViewGroup.getChildMeasureSpec(this.heightMeasureSpec, 0, layoutParams.height);
            childView.measure(this.widthMeasureSpec, heightSpec);
            heightTotal += childView.getMeasuredHeight();
        }
        return heightTotal;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.heightMeasureSpec = heightMeasureSpec;
        this.widthMeasureSpec = widthMeasureSpec;
    }
}
