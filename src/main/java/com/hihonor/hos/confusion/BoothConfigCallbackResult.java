/*
 * Adapts a binder result callback to a two-argument function: each decoded result's data is logged
 * at error level, then the method name and result are handed to the function supplied at
 * construction.
 */
package com.hihonor.hos.confusion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CallbackResult;
import unnamed.HosLogger;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringBuilderFactory;

public final class BoothConfigCallbackResult extends RemoteCallResultHandler {
   @NotNull
   public final Function2<String, CallbackResult, Unit> action;

   public BoothConfigCallbackResult(@NotNull Function2<? super String, ? super CallbackResult, Unit> action) {
      super();
      // Throws if action is null; the message names the parameter boothConfigAction.
      Intrinsics.checkNotNullParameter(action, "boothConfigAction");
      this.action = (Function2<String, CallbackResult, Unit>) action;
   }

   @Override
   public final void handleResult(@Nullable String methodName, @Nullable CallbackResult result) {
      // Logs the data text, so data "{}" is logged as "callResult {}", before the action runs.
      HosLogger.INSTANCE.logError(StringBuilderFactory.create("callResult ").append(result.getData()).toString());
      this.action.invoke(methodName, result);
   }
}
