package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.vip.data.VipMeal;
import com.hihonor.android.thememanager.vip.data.VipOrderReq;
import com.hihonor.android.thememanager.vip.ui.VipCenterFragment;

/**
 * Which handler runs depends on kind, and kind also fixes what owner, payload and extra must hold.
 * Note that the constructor takes owner first and kind second. The case of DialogClickAdapter whose
 * member the tree lacks; left out of the build (tools/left-out.txt). DialogClickAdapter keeps case 0.
 */
final class DialogClickAdapterOtherCases implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    DialogClickAdapterOtherCases(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            // Any kind other than 0 lands here. The fields must then hold a VipCenterFragment, a
            // VipOrderReq and a VipMeal, or the casts throw.
            default:
                VipCenterFragment.confirmAgreeAndOrder((VipCenterFragment) this.owner, (VipOrderReq) this.payload, (VipMeal) this.extra, dialogInterface, i);
                return;
        }
    }
}
