/*
 * Text element that resizes itself to fit each new string, measured with the inherited paint and
 * font metrics.
 */
package com.quadetia.music;

import android.graphics.Paint;

import com.quadetia.engine.EngineUtil;
import com.quadetia.view.TextElementView;

public class MusicTextView extends TextElementView {
    public final static String      TAG = "MusicText";
    
    public MusicTextView(EngineUtil engine) {
        super(engine);
    }

    public void onTextChange(String text) {
        // The literal string "null" is shown as empty text, so its width measures as zero.
        if(text.equals("null"))
            text = "";
        this.text = text;
        Paint paint = super.paint;
        final Paint.FontMetrics fontMetrics = super.fontMetrics;
        // Width is the measured advance of the string, and height is the full font extent from
        // bottom to top; both are truncated to int.
        setSize(
            (int)paint.measureText(text),
            (int)(fontMetrics.bottom - fontMetrics.top)
            );
    }
}
