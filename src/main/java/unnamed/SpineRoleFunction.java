/*
 * Kotlin Function1 bound to a SpineRoleDataUtil and a roleId. By mode, it calls one of three
 * static util methods with the invoke argument and returns that method's result.
 */
package unnamed;

import com.wx.desktop.bathmos.bean.SpineAnimationData;
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil;

import kotlin.jvm.functions.Function1;

public final class SpineRoleFunction implements Function1 {
    /**
     * 0 calls downloadJsonData and 1 calls downloadPngData, both with a Boolean argument. Any
     * other value calls cacheRecentShowIdResult with a SpineAnimationData.
     */
    public final int mode;
    public final SpineRoleDataUtil roleDataUtil;
    public final String roleId;

    public SpineRoleFunction(SpineRoleDataUtil roleDataUtil, String roleId, int mode) {
        this.mode = mode;
        this.roleDataUtil = roleDataUtil;
        this.roleId = roleId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast according to the mode, so an argument of the wrong type throws
        // ClassCastException.
        switch (this.mode) {
            case 0: {
                Boolean p = (Boolean) obj;

                return SpineRoleDataUtil.downloadJsonData(this.roleDataUtil, this.roleId, p);
            }
            case 1: {
                Boolean p = (Boolean) obj;

                return SpineRoleDataUtil.downloadPngData(this.roleDataUtil, this.roleId, p);
            }
            default: {
                SpineAnimationData p = (SpineAnimationData) obj;

                return SpineRoleDataUtil.cacheRecentShowIdResult(this.roleDataUtil, this.roleId, p);
            }
        }
    }
}
