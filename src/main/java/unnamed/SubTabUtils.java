/*
 * Static helper that sets a sub-tab id only on a non-null view. It logs, rather than crashing,
 * when the widget lacks setSubTabId at runtime.
 */
package unnamed;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;

public class SubTabUtils {
    private SubTabUtils() {
    }

    /**
     * 安全设置setSubTabId方法
     *
     * @param view SubTab View
     * @param id 待设置的id
     */
    public static void safeSetSubTabId(HwSubTab view, int id) {
        if (view != null) {
            try {
                view.setSubTabId(id);
            } catch (NoSuchMethodError e) {
                LogUtil.error("SetIdUtils", "safeSetSubTabId catch NoSuchMethodError");
            }
        }
    }
}
