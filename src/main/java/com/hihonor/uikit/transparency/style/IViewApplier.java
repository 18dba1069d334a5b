/*
 * Lets a style act at set points before and after a view's measure, layout and draw, receiving the
 * shared args with each call.
 */
package com.hihonor.uikit.transparency.style;

public interface IViewApplier {

    enum ApplyAction {
        APPLY_BEFORE_MEASURE,
        APPLY_AFTER_MEASURE,
        APPLY_BEFORE_LAYOUT,
        APPLY_AFTER_LAYOUT,
        APPLY_BEFORE_DRAW,
        APPLY_AFTER_DRAW,
    }

    void performApply(ApplyAction action, AbsViewStyle.SharedArgs argsMap);
}
