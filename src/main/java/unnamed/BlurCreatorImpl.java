/*
 * Supplies blur switches to the blur widget framework by passing each create call's parameters
 * straight to the factory's gradient variant.
 */
package unnamed;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurCreator;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurParams;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitchFactory;
import com.hihonor.uikit.hnblurswitch.widget.IBlurSwitch;

public final class BlurCreatorImpl implements HnBlurCreator {
    @Override
    public IBlurSwitch create(HnBlurParams param) {
        return HnBlurSwitchFactory.createGradientBlurSwitch(param);
    }
}
