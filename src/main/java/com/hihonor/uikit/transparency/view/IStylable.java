package com.hihonor.uikit.transparency.view;

import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.observers.ViewStyleLifecycleListener;

/**
 * IStylable is used for config different {@link View} styles.
 *
 */
public interface IStylable extends IStylableBase {
    /**
     * Retrieve current {@link AbsViewStyle}.
     *
     * @return view style.
     */
    AbsViewStyle getViewStyle();


    /**
     * Register a lifecycle listener on the current view style, if any.
     *
     * @param listener listener
     */
    default void registerStyleLifecycleListener(ViewStyleLifecycleListener listener) {
        // If no view style exists yet the listener is not kept, so register only after the style
        // has been created.
        final AbsViewStyle viewStyle = this.getViewStyle();
        if (viewStyle != null) {
            viewStyle.addViewStyleLifecycleListener(listener);
        }
    }

    /**
     * Retrieve widget type.
     *
     * @return {@link SceneType}
     */
    default SceneType widgetSizeType() {
        // Views count as small widgets unless they override this.
        return SceneType.SmallWidget;
    }

}
