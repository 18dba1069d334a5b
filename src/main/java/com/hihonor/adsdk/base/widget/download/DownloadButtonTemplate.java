/*
 * Maps named template attributes onto a download progress button. A caller reads the supported
 * keys from getAttributeNames, then passes each name and value pair to matches, which sends it to
 * a setter on the wrapped button. Colour values are parsed as colour strings, and backgrounds are
 * looked up as drawable resource names in the button's own package. The appId and packageName
 * values are stored as view tags. A style value applies a preset background, text colour list and
 * maximum width.
 */
package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.template.StateMatcher;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * 下载按钮
 *
 */
public class DownloadButtonTemplate implements StateMatcher {
    private static final String TAG = "HnDownloadButtonTemplate";

    private final HnDownloadButton button;

    public DownloadButtonTemplate(HnDownloadButton view) {
        this.button = view;
    }

    @Override
    public String[] getAttributeNames() {
        // These keys are the same set the switch in matches handles, so a new key needs a case
        // there as well.
        return new String[]{
                "style",
                "normalTextColor",
                "normalBgDrawable",
                "loadingTextColor",
                "installedTextColor",
                "installedBgDrawable",
                "appId",
                "packageName"
        };
    }

    @Override
    public boolean matches(String propName, String propValue) {
        // A null name or value is rejected before the switch and reported as a non-match.
        if (propName == null || propValue == null) {
            return false;
        }

        // Color.parseColor throws IllegalArgumentException on an unrecognised string. The catch
        // turns that into a logged false, and the button keeps its previous colour.
        try {
            switch (propName) {
                case "style":
                    applyStyle(propValue);
                    return true;
                case "normalTextColor":
                    applyIdleColor(propValue);
                    return true;
                case "normalBgDrawable":
                    applyIdleBackground(propValue);
                    return true;
                case "loadingTextColor":
                    applyStartColor(propValue);
                    return true;
                case "installedTextColor":
                    applyDoneColor(propValue);
                    return true;
                case "installedBgDrawable":
                    applyDoneBackground(propValue);
                    return true;
                case "appId":
                    // Tags are keyed by resource ids, so other code can read the value back with
                    // getTag and the same id.
                    button.setTag(R.id.template_app_id_tag, propValue);
                    return true;
                case "packageName":
                    button.setTag(R.id.template_package_name_tag, propValue);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "Failed to set attribute: " + propName, e);
            return false;
        }
    }

    private void applyIdleBackground(String val) {
        Drawable drawable = loadDrawable(val);
        // A missing drawable is logged in loadDrawable and skipped here, leaving the current
        // background, yet matches still returns true.
        if (drawable != null) button.setIdleBackground(drawable);
    }

    private void applyIdleColor(String val) {
        // Accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example, "#FF0000" gives opaque red,
        // 0xFFFF0000.
        int color = Color.parseColor(val);
        button.setIdleColor(color);
    }

    private void applyStartColor(String val) {
        int color = Color.parseColor(val);
        button.setStartColor(color);
    }

    private void applyDoneBackground(String val) {
        Drawable drawable = loadDrawable(val);
        if (drawable != null) button.setDoneBackground(drawable);
    }

    private void applyDoneColor(String val) {
        int color = Color.parseColor(val);
        button.setDoneColor(color);
    }

    /**
     * 按名称加载 Drawable 资源，未找到时返回 null
     */
    private Drawable loadDrawable(String name) {
        Context context = button.getContext();
        // getIdentifier returns 0 when no resource with this name and type exists in the app
        // package, which is the only not-found signal checked.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        if (id == 0) {
            AdLogger.error(TAG, "Drawable not found: " + name);
            return null;
        }
        return context.getResources().getDrawable(id);
    }

    /**
     * 按名称加载 ColorStateList 并设置为空闲状态的文本颜色
     */
    private void applyColorResource(String name) {
        Context context = button.getContext();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        // A ColorStateList is used rather than a single colour, so the selector can supply a text
        // colour for each view state.
        if (id != 0) {
            ColorStateList list = context.getResources().getColorStateList(id);
            button.setIdleColor(list);
        } else {
            AdLogger.error(TAG, "Color not found: " + name);
        }
    }

    /**
     * 应用样式，目前只处理 Honor.Ads.Widget.HnProgressButton.Normal.Light
     */
    private void applyStyle(String styleId) {

        AdLogger.info(TAG, "setStyle: "+styleId);

        // Any other style id is only logged and changes nothing, though matches still returns
        // true.
        if ("Honor.Ads.Widget.HnProgressButton.Normal.Light".equals(styleId)) {
            applyIdleBackground("honor_ads_hwbutton_emphasize_magic");
            applyColorResource("honor_ads_hwbutton_selector_text_emphasize_magic");

            // Converts 96 dp to pixels; at density 3.0 this gives 288 px, and at 1.5 it gives 144
            // px, with the cast dropping any fraction.
            int width = (int) (96 * button.getResources().getDisplayMetrics().density);
            button.setMaxWidth(width);

            AdLogger.info(TAG, "setStyle: applied Honor.Ads.Widget.HnProgressButton.Normal.Light");
        }
    }

}
