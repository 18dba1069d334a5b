/*
 * An androidx Observer that passes each new value, together with its fixed view, to the static
 * onShowToastChanged of RankRootFM or RecommendRootFM.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.hihonor.android.thememanager.logic.rank.fm.RankRootFM;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM;

public final class RootFmObserver implements Observer {
   /**
    * Set once in the constructor; it chooses the handler that every onChanged call uses.
    */
   public final int type;
   public final View view;

   public RootFmObserver(View view, int type) {
      this.type = type;
      this.view = view;
   }

   @Override
   public final void onChanged(Object value) {
      int type = this.type;
      View view = this.view;
      // type 0 is the rank page, any other value the recommend page
      switch(type) {
      case 0:
         RankRootFM.onShowToastChanged(view, value);
         break;
      default:
         RecommendRootFM.onShowToastChanged(view, value);
      }
   }
}
