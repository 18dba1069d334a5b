/*
 * Function1 adapter that sends one value to a static VipCenterFragment handler chosen by kind.
 * Kind 0 applies a VipMeal order, kind 1 applies a VipMealListRspData list, and any other kind
 * passes a Boolean login status.
 */
package unnamed;

import com.hihonor.android.thememanager.vip.data.VipMeal;
import com.hihonor.android.thememanager.vip.data.VipMealListRspData;
import com.hihonor.android.thememanager.vip.ui.VipCenterFragment;

import kotlin.jvm.functions.Function1;

public final class VipCenterFragmentCallback implements Function1 {
    public final int kind;
    public final VipCenterFragment fragment;

    public VipCenterFragmentCallback(VipCenterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        VipCenterFragment fragment = this.fragment;
        // Each branch casts the value to its own type, so a mismatched value throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return VipCenterFragment.applyVipMealOrder(fragment, (VipMeal) value);
            case 1:
                return VipCenterFragment.applyVipMealList(fragment, (VipMealListRspData) value);
            default:
                return VipCenterFragment.onLoginStatusChanged(fragment, (Boolean) value);
        }
    }
}
