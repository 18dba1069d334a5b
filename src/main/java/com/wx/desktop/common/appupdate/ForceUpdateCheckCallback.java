/*
 * A no-argument Kotlin function that calls
 * ForceUpdateDialogManager$checkAndShowForceUpdate$3$1.invoke$lambda$0 and returns its result.
 */
package com.wx.desktop.common.appupdate;

import kotlin.jvm.functions.Function0;

public final class ForceUpdateCheckCallback implements Function0 {
   @Override
   public final Object invoke() {
      return ForceUpdateDialogManager$checkAndShowForceUpdate$3$1.invoke$lambda$0();
   }
}
