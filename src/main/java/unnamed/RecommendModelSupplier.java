package unnamed;

import androidx.lifecycle.AndroidViewModel;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel;

import kotlin.jvm.functions.Function0;

public final class RecommendModelSupplier implements Function0 {
   public final AndroidViewModel model;
   public final int argument;
   public final int kind;

   public RecommendModelSupplier(AndroidViewModel model, int argument, int kind) {
      this.kind = kind;
      this.model = model;
      this.argument = argument;
   }

   public final Object invoke() {
      // Kind selects the call. 0, 1 and 2 need a RecommendModel, and any other kind needs a
      // BaseRecommendModel. A mismatched model throws ClassCastException.
      switch (kind) {
         case 0:
            return RecommendModel.reloadChannelSlot((RecommendModel) model, argument);
         case 1:
            return RecommendModel.invokeChannelTask51((RecommendModel) model, argument);
         case 2:
            return RecommendModel.updateChannelSlot((RecommendModel) model, argument);
         default:
            return BaseRecommendModel.scrollOnce((BaseRecommendModel) model, argument);
      }
   }
}
