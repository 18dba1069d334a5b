/*
 * Adapts a binder result callback to a two-argument function: each decoded result is logged at
 * info level with its code, then passed with the method name to the function given at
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

public final class ActionCallbackResult extends RemoteCallResultHandler {
   @NotNull
   public final Function2<String, CallbackResult, Unit> action;

   public ActionCallbackResult(@NotNull Function2<? super String, ? super CallbackResult, Unit> action) {
      super();
      // Throws if action is null, so handleResult never has to check the stored function.
      Intrinsics.checkNotNullParameter(action, "action");
      // The cast only drops the wildcards: a function that accepts supertypes of String and
      // CallbackResult can also take those exact types.
      this.action = (Function2<String, CallbackResult, Unit>) action;
   }

   @Override
   public final void handleResult(@Nullable String methodName, @Nullable CallbackResult result) {
      HosLogger.INSTANCE.logInfo(StringBuilderFactory.create("callResult ").append(result.getCode()).toString());
      this.action.invoke(methodName, result);
   }
}
