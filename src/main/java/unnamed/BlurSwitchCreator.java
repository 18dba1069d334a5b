package unnamed;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurCreator;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurParams;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitchFactory;
import com.hihonor.uikit.hnblurswitch.widget.IBlurSwitch;

/**
 * Each create call goes straight to HnBlurSwitchFactory.createBlurSwitch with the given params and keeps no
 * state.
 */
public final class BlurSwitchCreator implements HnBlurCreator {
    @Override // com.hihonor.uikit.hnblurswitch.widget.HnBlurCreator
    public final IBlurSwitch create(HnBlurParams hnBlurParams) {
        return HnBlurSwitchFactory.createBlurSwitch(hnBlurParams);
    }
}
