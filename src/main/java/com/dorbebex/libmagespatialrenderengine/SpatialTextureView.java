/*
 * Extends a MAGE texture view so outside code can react to size and visibility changes through
 * optional callbacks. Each lifecycle override first defers to the superclass, then logs the view's
 * on-screen offset and scale, then passes a compact value to the matching callback if one is set.
 * Callbacks are plain fields replaced by the setters, so setting one again drops the earlier one
 * and passing null turns notification off.
 */
package com.dorbebex.libmagespatialrenderengine;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorbebex.mage.MAGETextureView;

import java.util.Arrays;
import java.util.function.Consumer;

public class SpatialTextureView extends MAGETextureView {
    private static final String TAG = "SpatialTextureView";

    /**
     * Receives {width, height} as a new two-element array on each size change; while null, size
     * changes are only logged.
     */
    private Consumer<int[]> onSizeChangedCallback;
    private Consumer<Boolean> onVisibilityChangedCallback;

    public SpatialTextureView(Context context) {
        super(context);
    }

    public SpatialTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpatialTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpatialTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getLocationOnScreen fills the two-element array with x then y, used here only for the
        // log line.
        int[] l = new int[2];
        this.getLocationOnScreen(l);
        Log.i(TAG, "onAttachedToWindow: offset=" + Arrays.toString(l) + "; textureView scale=" + getScaleX() + "; " + getScaleY());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] l = new int[2];
        this.getLocationOnScreen(l);
        Log.i(TAG, "onSizeChanged: w=" + w + "; h=" + h + "; offset=" + Arrays.toString(l) + "; textureView scale=" + getScaleX() + "; " + getScaleY());
        // The callback runs after the superclass has handled the change, with the new size only;
        // the old size is not passed on.
        if (onSizeChangedCallback != null) {
            onSizeChangedCallback.accept(new int[]{w, h});
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        int[] l = new int[2];
        this.getLocationOnScreen(l);
        Log.i(TAG, "onVisibilityChanged: offset=" + Arrays.toString(l) + "; textureView scale=" + getScaleX() + "; " + getScaleY() + "; visibility=" + visibility);
        // The visibility passed in belongs to changedView, which may be an ancestor rather than
        // this view itself.
        if (onVisibilityChangedCallback != null) {
            // Collapses the visibility code to a boolean: true only for VISIBLE, so INVISIBLE and
            // GONE both report false.
            onVisibilityChangedCallback.accept(visibility == View.VISIBLE);
        }
    }

    public void setOnSizeChanged(Consumer<int[]> onSizeChangedCallback) {
        Log.i(TAG, "setOnSizeChanged: " + onSizeChangedCallback);
        this.onSizeChangedCallback = onSizeChangedCallback;
    }

    public void setOnVisibilityChanged(Consumer<Boolean> onVisibilityChangedCallback) {
        Log.i(TAG, "setOnVisibilityChanged: " + onVisibilityChangedCallback);
        this.onVisibilityChangedCallback = onVisibilityChangedCallback;
    }
}
