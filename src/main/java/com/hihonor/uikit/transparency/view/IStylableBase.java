package com.hihonor.uikit.transparency.view;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * IStylableBase is used for config different style.
 *
 */
public interface IStylableBase extends IColorChangedReceiver,IAnimator {
    /**
     * Set current {@link StyleType}.
     *
     * @param styleType view style type.
     */
    void setViewStyleType(StyleType styleType);

    /**
     * Set the style type together with its scenes.
     *
     * @param styleType style
     * @param scenes scenes
     */
    default void setViewStyleWithScenes(StyleType styleType, int scenes) {
    }

    /**
     * Set window blur.
     *
     * @param iStylable IStylable
     * @param isLayer is Layer
     * @param isLayerBackdrop is LayerBackdrop
     */
    default void setWindowBlur(IStylable iStylable, boolean isLayer, boolean isLayerBackdrop) {
        // Same as the four-argument form with isContentView set to false.
        this.setWindowBlur(iStylable, isLayer, isLayerBackdrop, false);
    }

    /**
     * Set window blur.
     *
     * @param iStylable IStylable
     * @param isLayer is Layer
     * @param isLayerBackdrop is LayerBackdrop
     * @param isContentView is ContentView
     */
    default void setWindowBlur(IStylable iStylable, boolean isLayer, boolean isLayerBackdrop, boolean isContentView) {
        // Logged before the null check, so calls with a null target still show up in the debug
        // log.
        HnLogger.debug("WindowBlurManager", "setWindowBlur: " + iStylable
            + ", isLayer: " + isLayer + ", isLayerBackdrop: " + isLayerBackdrop
            + ", isContentView: " + isContentView);
        // Nothing happens for a null target or one without a view style.
        if (iStylable == null) {
            return;
        }
        final AbsViewStyle viewStyle = iStylable.getViewStyle();
        if (viewStyle != null) {
            viewStyle.setWindowBlur(isLayer, isLayerBackdrop, isContentView);
        }
    }

    @Override
    default boolean allowReceiveColorChanged() {
        // Only IStylable implementers with a view style can refuse color updates; every other
        // receiver always gets them.
        if (this instanceof IStylable) {
            final AbsViewStyle viewStyle = ((IStylable) this).getViewStyle();
            if (viewStyle != null) {
                final int scenes = viewStyle.getScenes();
                final boolean flag = SceneType.isFollowColorPick(scenes);
                if (HnLogger.isDebug() && !flag) {
                    HnLogger.debug("Trans_AStylable", "not allowReceiveColorChanged: scenes: " + scenes,
                        this.toString());
                }
                // Scenes 0 means no scene was set, so the view still receives color changes. A
                // view is refused only when it has scenes and none of them follows color pick.
                if (scenes != 0 && !flag) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * view is support Recursion ColorChanged.
     *
     * @return false if Recursion not support
     */
    default boolean isSupportRecursionColorChanged() {
        // Off by default; implementations opt in.
        return false;
    }
}
