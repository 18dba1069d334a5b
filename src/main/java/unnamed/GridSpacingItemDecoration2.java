/*
 * Item decoration that spaces the cells of a grid RecyclerView. It splits the horizontal spacing
 * across each row's columns and mirrors the split for right-to-left layouts. It adds a top offset
 * to every item below the first row.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int topMode;
    private int topSpacing;
    private int spacing;

    public GridSpacingItemDecoration2(int spanCount, int topSpacing, int spacing, int topMode) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
        this.topMode = topMode;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // spanCount must be nonzero, or the modulo and the divisions below throw
        // ArithmeticException.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int span = this.spanCount;
        int space = this.spacing;
        int column = childAdapterPosition % span;
        if (ThemeConfigDao.isRtlLayout()) {
            rect.right = (column * space) / span;
            rect.left = space - (((column + 1) * space) / span);
        } else {
            // With span 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of 0/20, 10/10
            // and 20/0. Every gap between neighbouring cells then sums to 30, and the outer edges
            // get none.
            rect.left = (column * space) / span;
            rect.right = space - (((column + 1) * space) / span);
        }
        // mode 3 reuses the horizontal spacing as the top offset
        int top = this.topMode == 3 ? space : this.topSpacing;
        // Positions 0 to span-1 form the first row and keep a zero top offset.
        if (childAdapterPosition >= span) {
            rect.top = top;
        }
    }
}
