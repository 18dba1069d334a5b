/*
 * Adapts two AICloudTourDetailActivity callbacks to one Kotlin Function1, with the callback picked
 * by the type code given at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class AICloudTourDispatcher implements Function1 {
   public final AICloudTourDetailActivity activity;
   public final int type;

   public AICloudTourDispatcher(AICloudTourDetailActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      // Type 0 casts the argument to Boolean and any other type casts it to Pair, so a mismatched
      // value throws ClassCastException.
      switch(this.type) {
      case 0:
         return AICloudTourDetailActivity.onObserverBoolean(this.activity, (Boolean)value);
      default:
         return AICloudTourDetailActivity.onPairChanged(this.activity, (Pair)value);
      }
   }
}
