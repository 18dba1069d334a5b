/*
 * Subclass of FrameElementView, built from an EngineUtil, that adds one static render package name
 * field shared by all instances.
 */
package com.quadetia.view;

import com.quadetia.engine.EngineUtil;

public class GameFrameView extends FrameElementView {
    public static String mRenderPackageName;

    public GameFrameView(EngineUtil controlContext) {
        super(controlContext);
    }

}
