/*
 * Drives a transparent material look on a bottom sheet's drag view. handleStyleConfig registers
 * the theme color, the repo creator and an interceptor that returns false for immersive scene
 * types. updateDragViewEffect clears the drag view's background and records its bounds. It loads
 * the rect, layer flags, shape and corner into the view style's shared args and then runs
 * initEffects. If the window is hidden while layer effects are on, a refresh is marked pending. On
 * the next VISIBLE call, once both the drag view and its window are visible, the params are reset,
 * the shared args are reapplied and the effects are rebuilt.
 */
package com.hihonor.uikit.hwbottomsheet.widget.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.hihonor.uikit.hwbottomsheet.R;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * TransparentStyle
 */
public class BottomSheetTransparentStyle extends AbsBottomSheetStyle {

    /**
     * Read once in the constructor as a pixel size and used as the corner radius for both shape
     * types.
     */
    private final float dragViewRadius;

    /**
     * Null until the first updateDragViewEffect call creates it. It is then reused and only
     * rewritten when the drag view's size changes.
     */
    private Rect dragViewBounds;

    /**
     * Set when the window becomes non-visible while effects are on. It is cleared only after a
     * reset actually runs, so a failed visibility check leaves it set for the next VISIBLE call.
     */
    private boolean pendingVisibilityRefresh = false;

    public BottomSheetTransparentStyle(HwBottomSheet bottomSheet, int sceneType) {
        super(bottomSheet, sceneType);
        dragViewRadius =
            mContext.getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
    }

    /**
     * Both the view's own visibility and its window's visibility must be VISIBLE. Otherwise
     * nothing is reset and the pending flag stays set.
     */
    private void onDragViewVisible(View dragView) {
        if (dragView == null) {
            return;
        }

        if (pendingVisibilityRefresh) {
            boolean isVisible =
                dragView.getVisibility() == View.VISIBLE && dragView.getWindowVisibility()
                    == View.VISIBLE;
            if (isVisible) {
                resetViewStyle();
                pendingVisibilityRefresh = false;
            }
        }
    }

    /**
     * Order matters: resetParams first, then the shared args are reloaded with current bounds,
     * layer flags and shape, and only then does initEffects read them.
     */
    private void resetViewStyle() {
        if (mViewStyle != null) {
            mViewStyle.resetParams();
            applySharedArgs();
            mViewStyle.initEffects(mViewStyle.getSharedArgs());
        }
    }

    /**
     * Shape choice: isUseRoundCorner true gives G2Rect, false gives RRect. Both shapes use the
     * same dragViewRadius corner.
     */
    private void applySharedArgs() {
        mViewStyle.getSharedArgs()
            .withRect(dragViewBounds)
            .withLayer(mIsWithLayer)
            .withLayerBackdrop(mIsWithLayerBackdrop)
            .withShape(
                mBottomSheet.isUseRoundCorner() ? ShapeType.G2Rect : ShapeType.RRect)
            .withCorner(dragViewRadius);
    }

    @Override
    public void handleStyleConfig(StyleConfig config) {
        // A null config is ignored and nothing is built.
        if (config == null) {
            return;
        }

        config
            .withThemeColorId(R.color.magic_card_bg)
            .withRepoCreator(mRepoCreator)
            .withMaterialEffectInterceptor(this::isNotImmersive)
            .build();
    }

    /**
     * The context argument is unused. The result depends only on the scene type given at
     * construction.
     */
    private boolean isNotImmersive(Context context) {
        return !SceneType.isImmersive(mSceneType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewStyle != null) {
            mViewStyle.destroy();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // With neither layer flag set there are no effects to restore, so visibility changes are
        // ignored and no refresh is ever marked pending.
        boolean isWithEffects = mIsWithLayer || mIsWithLayerBackdrop;
        if (!isWithEffects) {
            return;
        }
        // VISIBLE tries the pending refresh at once. Any other value, INVISIBLE or GONE, marks it
        // pending.
        if (visibility == View.VISIBLE) {
            onDragViewVisible(mDragView);
        } else {
            pendingVisibilityRefresh = true;
        }
    }

    @Override
    public void setViewStyleType(StyleType style) {
        super.setViewStyleType(style);
    }

    @Override
    public void setLayerType(boolean hasEffect) {
        // The hasEffect argument is ignored: the sheet is always set to LAYER_TYPE_NONE with no
        // paint.
        mBottomSheet.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void updateDragViewEffect(View dragView) {
        if (dragView == null) {
            return;
        }

        // Runs after the parent so the transparent color is the drag view's final background
        // color.
        super.updateDragViewEffect(dragView);
        mBottomSheet.setDragViewBackgroundColor(Color.TRANSPARENT);

        if (dragViewBounds == null) {
            dragViewBounds = new Rect();
        }
        // Only a change in width or height refreshes the bounds and shared args. For example, a
        // first call with a 1080×60 view finds the fresh 0×0 rect different and copies in the
        // view's left, top, right and bottom.
        if (dragViewBounds.width() != dragView.getWidth()
            || dragViewBounds.height() != dragView.getHeight()) {
            dragViewBounds.set(
                dragView.getLeft(),
                dragView.getTop(),
                dragView.getRight(),
                dragView.getBottom());
            applySharedArgs();
        }
        // Runs on every call, even when the size is unchanged and the shared args were not
        // touched.
        mViewStyle.initEffects(mViewStyle.getSharedArgs());
    }
}
