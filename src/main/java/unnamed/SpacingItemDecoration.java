/*
 * RecyclerView decoration that gives every item the same left, top, right and bottom offsets and,
 * when built with a color, draws a filled bar below each attached child. The four-argument
 * constructor sets spacing only and leaves the paint null, so no bar is drawn; the seven-argument
 * one also sets the color, the bar height and its gap below the child.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Null unless the seven-argument constructor ran; onDrawOver checks it to decide whether to
     * draw bars.
     */
    private Paint dividerPaint;

    private int dividerHeight;

    private int dividerOffset;

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public SpacingItemDecoration(int left, int top, int right, int bottom, int color, int dividerHeight,
        int dividerOffset) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.dividerHeight = dividerHeight;
        this.dividerOffset = dividerOffset;
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // All-zero spacing keeps whatever offsets the superclass set instead of overwriting them.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return;
        }
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Bars are drawn in onDrawOver, so they paint on top of any item content they overlap.
        if (dividerPaint == null) {
            return;
        }
        // Only currently attached children are visited.
        int count = parent.getChildCount();
        // 绘制分割线
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            // 绘制分割线， top 和 bottom 的 x 坐标值相同，bottom 的 y 坐标值比 top 大 dividerHeight。
            int dividerTop = child.getBottom() + dividerOffset;
            int dividerLeft = child.getLeft();
            int dividerRight = child.getRight();
            // For a child with bottom 200, offset 4 and height 2, the bar spans y 204 to 206
            // between the child's own left and right edges.
            int dividerBottom = dividerTop + dividerHeight;
            c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
        }
    }
}
