package com.quadetia.view;

import com.quadetia.engine.FrameContext;

public class GameFrameView extends FrameElementView {
    /**
     * Static, so every instance shares one value.
     */
    public static String mRenderPackageName;

    public GameFrameView(FrameContext controlContext) {
        super(controlContext);
    }

}
