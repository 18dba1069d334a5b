/*
 * Image element whose drawn bitmap is replaced from outside: onSetCover swaps the source bitmap
 * and schedules a redraw, and postInvalidate lets it be called off the UI thread.
 */
package com.quadetia.music;

import com.quadetia.engine.EngineUtil;
import com.quadetia.view.ImageElementView;

import unnamed.RecyclableBitmap;

public class MusicImageView extends ImageElementView {
    public final static String      TAG = "MusicImage";
    
    public MusicImageView(EngineUtil engine) {
        super(engine);
    }

    public void onSetCover(RecyclableBitmap cover) {
        sourceBitmap = cover;
        postInvalidate();
    }
    
}
