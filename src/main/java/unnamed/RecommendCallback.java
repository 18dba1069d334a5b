package unnamed;

import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The callbacks of RecommendModel.onChannel's list submits (kinds 0, 1 and 3: the ad, flow-range
 * and list messages); each scrolls the page once to the channel's target.
 */
public final class RecommendCallback implements Function0<Unit> {
   public final RecommendModel model;
   public final int argument;
   public final int kind;

   public RecommendCallback(RecommendModel model, int argument, int kind) {
      this.kind = kind;
      this.model = model;
      this.argument = argument;
   }

   @Override
   public final Unit invoke() {
      RecommendModel.scrollChannel(model, argument);
      return Unit.INSTANCE;
   }
}
