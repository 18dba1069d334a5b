package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.android.thememanager.logic.favorite.fm.MyFavoriteFM;
import com.hihonor.android.thememanager.logic.recommend.ac.RecommendMoreAC;
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment;
import com.hihonor.android.thememanager.mvvm.pay.MyPayedFragment;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.hm.msgcenterview.MsgCenterActivity;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.core.webconnector.protobuf.CommonMessage;

import java.util.List;

import kotlin.jvm.functions.Function1;

final class ChangeObserverOtherCases
  implements Observer
{
  public final int changeType;
  public final Object target;
  
  ChangeObserverOtherCases(Object target, int changeType)
  {
    this.changeType = changeType;
    this.target = target;
  }
  
  @Override
  public final void onChanged(Object observable)
  {
    // changeType picks the static handler that receives target and the new value; both are cast to
    // that handler's types, so a mismatch throws ClassCastException when a value arrives.
    switch (this.changeType)
    {
    case 0: 
      BaseOnlineListFragment.invokeInitViewObservableAddData((BaseOnlineListFragment)this.target, (List)observable);
      return;
    case 1: 
      LocalThemePreviewActivity.onCustomButtonVisibilityChanged((LocalThemePreviewActivity)this.target, (Boolean)observable);
      return;
    case 2: 
      // Here target is the callback function itself, and the value is passed uncast.
      MsgCenterActivity.invokeResumeObserver((Function1)this.target, observable);
      return;
    case 4: 
      MyFavoriteFM.onMoreLoadResult((MyFavoriteFM)this.target, (List)observable);
      return;
    case 5: 
      MyPayedFragment.onMoreDataLoaded((MyPayedFragment)this.target, (List)observable);
      return;
    case 6: 
      NativeBathMosFragment.onCommonMessage((NativeBathMosFragment)this.target, (CommonMessage)observable);
      return;
    // Any changeType outside 0 to 6, negatives included, goes to this handler.
    default: 
      RecommendMoreAC.showToastMessage((RecommendMoreAC)this.target, observable);
      return;
    }
  }
}
