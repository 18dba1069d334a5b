/*
 * Grayscale listener that informs only the bound view itself, and only when that view implements
 * IColorChangedReceiver; descendants are skipped. Registered receivers are still notified through
 * the inherited notifyViewColorChange.
 */
package com.hihonor.uikit.transparency.effect.listeners;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;

/**
 * 对外监听灰阶更新监听
 */
public class TargetOnlyGrayscaleUpdateListener extends GrayscaleUpdateListener {
    @Override
    protected void initParams(IHighGradeMaterialRepo grayscaleMaterialRepo) {
        initThreshold(grayscaleMaterialRepo);
    }

    @Override
    protected void notifyTargetView(View mView, int childFlag, float fraction, boolean colorModeDeep, int color) {
        // Always passes 1 as the flag, whatever childFlag the container or child animator
        // supplied.
        if (mView instanceof IColorChangedReceiver) {
            ((IColorChangedReceiver) mView)
                    .onColorModeChanged(1, fraction, colorModeDeep, color, null);
        }
    }

    @Override
    protected void notifySubView(int childFlag, float fraction, boolean colorModeDeep, int color) {
        //do nothing
    }
}
