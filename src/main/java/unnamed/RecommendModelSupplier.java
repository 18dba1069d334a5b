/*
 * Function0 that defers one model call: it stores a view model, an int argument and a kind. On
 * invoke it picks which static RecommendModel or BaseRecommendModel method receives them, then
 * returns Unit.
 */
package unnamed;

import androidx.lifecycle.AndroidViewModel;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecommendModelSupplier implements Function0<Unit> {
   public final AndroidViewModel model;
   public final int argument;
   public final int kind;

   public RecommendModelSupplier(AndroidViewModel model, int argument, int kind) {
      this.kind = kind;
      this.model = model;
      this.argument = argument;
   }

   /**
    * Kind 0 reloads, 1 runs invokeChannelTask51, 2 updates, and any other value scrolls. For
    * example, kind 2 with argument 5 calls updateChannelSlot(model, 5). Kinds 0 to 2 need a
    * RecommendModel and others a BaseRecommendModel, or the cast throws ClassCastException.
    */
   public final Unit invoke() {
      switch (kind) {
         case 0:
            RecommendModel.reloadChannelSlot((RecommendModel) model, argument);
            break;
         case 1:
            RecommendModel.invokeChannelTask51((RecommendModel) model, argument);
            break;
         case 2:
            RecommendModel.updateChannelSlot((RecommendModel) model, argument);
            break;
         default:
            BaseRecommendModel.scrollOnce((BaseRecommendModel) model, argument);
            break;
      }
      return Unit.INSTANCE;
   }
}
