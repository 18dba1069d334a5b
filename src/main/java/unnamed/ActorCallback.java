/*
 * Adapts a one-argument Kotlin function to three result handlers. The value of kind picks the
 * handler. Each handler gets the stored RxJava SingleEmitter, the session id and the argument cast
 * to its type, and its return value is returned.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import com.wx.desktop.actor.AppApiActorImpl;
import com.wx.desktop.api.roleinfo.RoleSettleResult;
import com.wx.desktop.support.actor.api.SdkActor;

import kotlin.jvm.functions.Function1;

public final class ActorCallback implements Function1 {
  public final int kind;
  public final SingleEmitter target;
  public final String sessionId;

  public ActorCallback(String sessionId, int kind, SingleEmitter target) {
    this.kind = kind;
    this.target = target;
    this.sessionId = sessionId;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object object) {
    // Kinds 0 and 1 expect a String. Any other value, for example 2 or -1, falls to the default
    // and needs a RoleSettleResult, or the cast throws ClassCastException.
    switch (kind) {
      case 0:
        String whether = (String) object;
        return AppApiActorImpl.onWhitelistResult(target, sessionId, whether);
      case 1:
        String string = (String) object;
        return AppApiActorImpl.onWeatherDataResult(target, sessionId, string);
      default:
        RoleSettleResult result = (RoleSettleResult) object;
        return SdkActor.runSdkRoleSettleCallback(target, sessionId, result);
    }
  }
}
