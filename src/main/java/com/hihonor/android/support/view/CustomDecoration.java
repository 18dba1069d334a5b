package com.hihonor.android.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The divider between the rows of the help lists. It draws the set drawable between items; after
 * the last item only when drawLast is true. A drawable without a size (e.g. a colour) is drawn
 * 1 px thick.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;

    private final boolean drawLast;

    private Drawable divider;

    /**
     * @param context the context
     * @param orientation LinearLayoutManager.VERTICAL (1) for a line under each row,
     *     HORIZONTAL (0) for a line after each column
     * @param drawLast whether the last item also gets a divider
     */
    public CustomDecoration(Context context, int orientation, boolean drawLast) {
        this.orientation = orientation;
        this.drawLast = drawLast;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        int size = orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (divider == null || !hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }
}
