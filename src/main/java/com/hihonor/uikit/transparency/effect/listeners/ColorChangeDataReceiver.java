/*
 * Records the latest dark-mode flag for each target: target 0 sets the container flag, target 1
 * sets the view flag, and other targets are ignored, as are the luminance and colors.
 */
package com.hihonor.uikit.transparency.effect.listeners;

import android.os.Bundle;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;

/**
 * 获取颜色变化数据的接收器
 *
 */
public class ColorChangeDataReceiver implements IColorChangedReceiver {
    public boolean isDarkModeForContainer;

    public boolean isDarkModeForView;

    @Override
    public void onColorModeChanged(int target, float imageLuminanceRatio, boolean isDarkMode, int summaryColor,
        Bundle showHostBg) {
        if (target == 0) {
            isDarkModeForContainer = isDarkMode;
        } else if (target == 1) {
            isDarkModeForView = isDarkMode;
        }
    }
}
