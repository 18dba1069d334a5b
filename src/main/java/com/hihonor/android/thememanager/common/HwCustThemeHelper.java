/*
 * Default customization hooks that change nothing: every permission query reports true, and the
 * wallpaper and font-style hooks leave their arguments untouched; HwCustThemeHelperImpl overrides
 * them.
 */
package com.hihonor.android.thememanager.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class HwCustThemeHelper {
    public HwCustThemeHelper() {
    }

    public void updateCustWallPaperInfo(ThemeInfo themeInfo) {
    }

    public boolean checkAndRequestWritePermission(Activity activity, int requestCode) {
        return true;
    }

    public boolean checkWritePermission(Context context) {
        return true;
    }

    public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return true;
    }

    public void removeFontStyle(Context context, RelativeLayout layoutFontStyle) {

    }
}
