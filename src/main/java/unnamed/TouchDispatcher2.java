/*
 * One touch listener class serving eight handlers: the kind fixed at construction picks a static
 * handler, the stored target is cast to that handler's type, and the handler's boolean result is
 * returned as onTouch's consumed flag. Kinds 0 to 6 each map to one handler, for example new
 * TouchDispatcher2(banner, 3) sends every touch to MateBannerView.handleTouch. A target whose type
 * does not match its kind throws ClassCastException on the first touch, not at construction.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.hihonor.android.magicui.view.banner.MateBannerView;
import com.hihonor.android.support.adapter.base.module.BaseDraggableModule;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.common.redPoint.RedPointView;
import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog;
import com.hihonor.android.thememanager.vip.ui.VipResSavedActivity;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public final class TouchDispatcher2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    /**
     * Note the argument order: target first, then kind.
     */
    public TouchDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return BaseDraggableModule.onDragViewTouch((BaseDraggableModule) obj, view, motionEvent);
            case 1:
                return DetailFullScreenPageAdapter.onCardTouch((HwCardView) obj, view, motionEvent);
            case 2:
                return HwThemeManagerActivity.handleTouch((HwThemeManagerActivity) obj, view, motionEvent);
            case 3:
                return MateBannerView.handleTouch((MateBannerView) obj, view, motionEvent);
            case 4:
                return RedPointView.handleTouch((RedPointView) obj, view, motionEvent);
            case 5:
                return SearchView.c((SearchView) obj, view, motionEvent);
            case 6:
                return SpriteOnTipBottomDialog.handleTouch((SpriteOnTipBottomDialog) obj, view, motionEvent);
            // Catches 7 and every other value outside 0 to 6, including negatives.
            default:
                return VipResSavedActivity.handleTouch((VipResSavedActivity) obj, view, motionEvent);
        }
    }
}
