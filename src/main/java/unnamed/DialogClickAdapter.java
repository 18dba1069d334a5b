package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.vip.data.VipState;

/**
 * Which handler runs depends on kind, and kind also fixes what owner, payload and extra must hold.
 * Note that the constructor takes owner first and kind second. The VIP center's order confirmation
 * (the default; VipCenterFragment.confirmAgreeAndOrder, which the fragment lacks) stands in
 * DialogClickAdapterOtherCases.
 */
public final class DialogClickAdapter implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public DialogClickAdapter(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                HwThemeManagerActivity.onVipStateDialogClick((VipState) this.owner, (String) this.payload, (HwThemeManagerActivity) this.extra, dialogInterface, i);
                return;
        }
    }
}
