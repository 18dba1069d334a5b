/*
 * Tip-animation finish callback for Kotlin callers that ignores the Boolean result and returns
 * null in place of Unit.
 */
package com.wx.desktop.bathmos.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class TipAnimaCallback implements Function1<Boolean, Unit> {
    @Override
    public Unit invoke(Boolean aBoolean) {
        return null;
    }
}
