package com.quadetia.view;

/**
 * A scene part that holds resources past its view (players, bitmaps, threads): the engine calls
 * onDestroy on each when the scene is torn down.
 */
public interface DestroyableElement {
    void onDestroy();
}
