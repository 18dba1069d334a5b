/*
 * A ListView that draws normally and then draws a single space at the canvas origin with a default
 * Paint on every onDraw pass; the four constructors only forward to ListView.
 */
package com.wx.desktop.web.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

public class WebPlusForegroundListView extends ListView {

    /**
     * Created once with default settings and reused on every draw, so onDraw allocates no Paint.
     */
    private Paint mPaint = new Paint();

    public WebPlusForegroundListView(Context context) {
        super(context);
    }

    public WebPlusForegroundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebPlusForegroundListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebPlusForegroundListView(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw, so it draws over the list at (0, 0); a space has no glyph to
        // render, so nothing visible appears.
        canvas.drawText(" ", 0.0f, 0.0f, mPaint);
    }
}
