package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.oversea.interstitial.InterstitialAdView;
import com.hihonor.adsdk.oversea.interstitial.InterstitialAdViewFactory;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * One class serves several unrelated callback interfaces. Each instance should only be used through
 * the interface whose method matches its target's class. Any other method fails with
 * ClassCastException on the target cast. The cases that call library internals under their R8
 * names stand in ForwardingListenerOtherCases.
 */
public final class ForwardingListener implements ActionTriggerListener, DataCallback {
    // Selects which target call a shared callback method forwards to.
    public final int type;
    /**
     * Cast on every call to the class the called method expects. It is never checked when the
     * instance is built.
     */
    public final Object target;

    /**
     * Target comes first and type second, the reverse of the field order.
     */
    public ForwardingListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 6: the interstitial's sensor view triggered (an InterstitialAdView target). The
     * picture-text holder's case stands in ForwardingListenerOtherCases.
     */
    @Override
    public void onActionTriggered(View view, int i) {
        InterstitialAdViewFactory.dispatchActionTrigger((InterstitialAdView) this.target, view, i);
    }

    @Override
    public void onGetData(List list, BaseHnInfo info, String first, String second, String third, Map firstMap,
            Map secondMap) {
        PictureTextGWLoadImpl.appendExpressItem((PictureTextGWLoadImpl) this.target, list, info, first, second,
                third, firstMap, secondMap);
    }
}
