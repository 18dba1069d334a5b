/*
 * Rx Single source bound to a SpineRoleDataUtil and a key. On subscribe, the type value picks
 * which static helper receives the util, key and emitter.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil;

public final class SpineRoleSubscription implements mp4 {
    public final int type;
    public final SpineRoleDataUtil util;
    public final String key;

    public SpineRoleSubscription(SpineRoleDataUtil spineRoleDataUtil, String str, int i) {
        this.type = i;
        this.util = spineRoleDataUtil;
        this.key = str;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Only type 0 selects role data. Any other type selects role info.
        switch (this.type) {
            case 0:
                SpineRoleDataUtil.subscribeRoleData(this.util, this.key, emitter);
                return;
            default:
                SpineRoleDataUtil.subscribeRoleInfo(this.util, this.key, emitter);
                return;
        }
    }
}
