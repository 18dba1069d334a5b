/*
 * Shrinks a TextView's text size in fixed steps until its single-line width fits the available
 * content width, then may lower its line limit when the laid-out text is taller than the available
 * height. autoText first narrows the given bounds to the view's own max width and height. It
 * measures with a copy of the view's paint, so the view changes only once a size is chosen. It
 * then applies that size in pixels and passes the same bounds to measureHeight, which lays the
 * text out with the view's now-resized paint.
 */
package com.hihonor.uikit.hntranstoolbar;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 工具
 *
 */
public class AutoTextUtils {
    /**
     * Compared against getMaxWidth and getMaxHeight to treat a limit as unset, so only a smaller
     * real limit narrows the bounds.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * 自适应文本大小
     *
     * @param maxSize 字体的最大尺寸
     * @param minSize 字体的最小尺寸
     * @param step    字体的步进尺寸
     * @param unit    字体大小的单位
     * @param width   视图的宽度
     * @param height  视图的高度
     * @param target  视图
     */
    public static void autoText(int maxSize, int minSize, int step, int unit, int width,
        int height, TextView target) {
        if (target == null) {
            return;
        }
        int availableWidth = width;
        int availableHeight = height;
        int maxWidth = target.getMaxWidth();
        int maxHeight = target.getMaxHeight();
        if (maxWidth != INVALID_VALUE && maxWidth < availableWidth) {
            availableWidth = maxWidth;
        }
        if (maxHeight != INVALID_VALUE && maxHeight < availableHeight) {
            availableHeight = maxHeight;
        }
        // Padding is subtracted from the width here; a negative result returns before the view is
        // changed at all.
        int contentWidth = availableWidth - target.getTotalPaddingLeft() - target.getTotalPaddingRight();
        if (contentWidth < 0) {
            return;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.set(target.getPaint());
        Context context = target.getContext();
        Resources resources = (context == null) ? Resources.getSystem() : context.getResources();
        float mMaxSize = TypedValue.applyDimension(unit, maxSize, resources.getDisplayMetrics());
        float mMinSize = TypedValue.applyDimension(unit, minSize, resources.getDisplayMetrics());
        float mStep = TypedValue.applyDimension(unit, step, resources.getDisplayMetrics());
        // All three sizes go through the same unit conversion; a non-positive minimum or step
        // stops here, since a zero step could never end the loop below.
        if (mMinSize <= 0 || mStep <= 0) {
            return;
        }
        CharSequence text = target.getText();
        // 设置初始字体大小为设置的最大的大小
        textPaint.setTextSize(mMaxSize);
        // 测出当前设置字体大小的时候，控件所需的宽度
        float actualWidth = textPaint.measureText(text.toString());
        // Steps down from the maximum while the text is too wide, e.g. max 20, min 14, step 3
        // tries 20, 17, then 14 and stops there because the size is no longer above the minimum,
        // whether or not the text fits.
        while (actualWidth > contentWidth && mMaxSize > mMinSize) {
            mMaxSize -= mStep;
            // 将该字体大小应用到测试面板中
            textPaint.setTextSize(mMaxSize);
            // actualWidth的宽度需要重新获取
            actualWidth = textPaint.measureText(text.toString());
        }
        // 最后要将技术好的字体大小应用到tv中。
        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxSize);
        // Runs after the new size is set, so the layout built there measures with it.
        measureHeight(availableHeight, availableWidth, target);
    }

    /**
     * Acts only on views allowing more than one line and only when the laid-out text is too tall,
     * and it can only lower the line limit, never raise it.
     */
    private static void measureHeight(int availableHeight, int width, TextView target) {
        int maxLines = target.getMaxLines();
        if (maxLines <= 1) {
            return;
        }
        // Vertical room excludes the extended top and bottom padding; a negative remainder leaves
        // the line limit alone.
        int heightLimit = availableHeight - target.getExtendedPaddingBottom()
                - target.getExtendedPaddingTop();
        if (heightLimit < 0) {
            return;
        }
        int availableWidth = width - target.getTotalPaddingLeft() - target.getTotalPaddingRight();
        StaticLayout layout = new StaticLayout(target.getText(), target.getPaint(), availableWidth,
                Layout.Alignment.ALIGN_NORMAL, target.getLineSpacingMultiplier(),
                target.getLineSpacingExtra(), false);
        // 当前的行数
        int lineCount = layout.getLineCount();
        // 当前需要高度
        if (layout.getHeight() <= heightLimit) {
            return;
        }
        if (lineCount <= 1) {
            return;
        }
        // Lowers the limit to one less than the laid-out line count only when that count is at
        // most one above the limit: maxLines 3 with 3 or 4 lines becomes 2 or 3, while 5 lines
        // leaves it at 3.
        if (maxLines + 1 >= lineCount) {
            target.setMaxLines(lineCount - 1);
        }
    }
}
