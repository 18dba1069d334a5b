package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.android.thememanager.mvvm.download.MyDownloadFragment;

import java.util.List;

// The cases that nothing of the tree constructs this class for stand in ChangeObserverOtherCases.
public final class ChangeObserver
  implements Observer
{
  public final int changeType;
  public final Object target;
  
  public ChangeObserver(Object target, int changeType)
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
    case 3: 
      MyDownloadFragment.forwardShowContent((MyDownloadFragment)this.target, (List)observable);
      return;
    }
  }
}
