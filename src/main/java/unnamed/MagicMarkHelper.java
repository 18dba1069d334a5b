package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.thememanager.common.ThemeInfo;

/**
 * The mark under a preset theme's name on the mine page: the system (MagicOS) version the theme
 * was made for, as its description names it (os_version); a theme that names none shows no mark.
 */
public final class MagicMarkHelper {
    private MagicMarkHelper() {
    }

    public static void updateMagicMark(Context context, TextView mark, ThemeInfo info) {
        if (mark == null) {
            return;
        }
        String osVersion = info == null ? null : info.getOsVersion();
        if (TextUtils.isEmpty(osVersion)) {
            mark.setVisibility(View.GONE);
            return;
        }
        mark.setText(osVersion);
        mark.setVisibility(View.VISIBLE);
    }
}
