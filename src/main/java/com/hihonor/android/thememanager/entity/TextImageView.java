/*
 * An ImageView that paints a placeholder string from resources whenever it has no drawable, or has
 * a BitmapDrawable with no bitmap. The string is drawn in the view's bounds and then ImageView
 * draws as usual. Exceptions thrown by ImageView's drawing are caught and logged, so the draw pass
 * continues.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.LogUtil2;

public class TextImageView extends ImageView {
    private Paint paint;
    private String text;

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Since onDraw clears text before calling this, the string, paint, text size and colour are
     * loaded from resources again on each placeholder draw. The x position subtracts the measured
     * width to centre the text: width 400 and text width 120 give x = 140. The y value is the
     * baseline at half the height.
     */
    private void drawText(Canvas canvas, int width, int height) {
        float textWidth = 0.0f;
        if (this.text == null) {
            this.text = this.getContext().getText(2132017940).toString();
            this.paint = new Paint();
            this.paint.setTextSize(this.getContext().getResources().getDimension(2131168449));
            textWidth = this.paint.measureText(this.text);
            this.paint.setColor(this.getContext().getResources().getColor(2131100692));
        }

        if (canvas != null) {
            canvas.drawText(this.text, ((float) width - textWidth) / 2.0f, (float) height / 2.0f, this.paint);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        Drawable drawable = this.getDrawable();
        // && binds tighter than ||, so this reads as no drawable at all, or a bitmap drawable
        // whose bitmap is null; the instanceof check guards the cast.
        if (drawable == null || drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null) {
            // Clearing text makes drawText rebuild the string and paint.
            this.text = null;
            this.drawText(canvas, width, height);
        }

        try {
            // ImageView still draws after the placeholder in both branches.
            super.onDraw(canvas);
        } catch (Exception e) {
            LogUtil2.error("TextImageView", "Call onDraw exception!");
        }

    }
}
