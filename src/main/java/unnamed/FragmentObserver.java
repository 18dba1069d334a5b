/*
 * Routes each androidx Observer callback to one of three static handlers on
 * BaseOnlineListFragment. The handler is picked by the kind code fixed at construction, so one
 * class can serve several observed streams.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment;
import com.hihonor.android.thememanager.search.entity.ADData;
import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchData;

import java.util.List;

public final class FragmentObserver implements Observer {

    public final int kind;

    public final BaseOnlineListFragment fragment;

    
    

    public FragmentObserver(BaseOnlineListFragment orderListBaseActivity, int n) {
        this.kind = n;
        this.fragment = orderListBaseActivity;
    }

    @Override
    public final void onChanged(Object object) {
        // Kinds 0 and 1 return early. Any other kind falls through the empty default to the
        // keyword-touch handler, and a payload of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                BaseOnlineListFragment.invokeInitViewObservableSlots(this.fragment, (List) object);
                return;
            }
            case 1: {
                BaseOnlineListFragment.invokeAdDataAccepted(this.fragment, (ADData) object);
                return;
            }
            default: 
        }
        BaseOnlineListFragment.invokeKeywordTouchObserved(this.fragment, (SearchKeywordTouchData) object);
    }
}
