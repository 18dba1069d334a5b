/*
 * Sets up the search bar at the top of a screen and starts SearchActivity for a given resource
 * type. The initSearchView overloads set blur, query hint, a click listener on the click area and
 * top padding for the notch. The click handlers end in doSearch, which picks a search-history
 * preference key and an application string id per type and passes them as intent extras.
 * SLOT_TYPE_TO_RES_TYPE maps slot codes to the resource types doSearch accepts, and the two hint
 * methods give either the hint text or its resource id.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.SearchActivity;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.HwImmersiveModeLayout;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class SearchHelper {
    /**
     * Maps a slot code to a resource type; for example, 1300 maps to 2, which doSearch treats as
     * wallpaper.
     */
    public static final Map<Integer, Integer> SLOT_TYPE_TO_RES_TYPE = new HashMap<Integer, Integer>();

    static {
        SLOT_TYPE_TO_RES_TYPE.put(1100, 1);
        SLOT_TYPE_TO_RES_TYPE.put(1200, 4);
        SLOT_TYPE_TO_RES_TYPE.put(1300, 2);
        SLOT_TYPE_TO_RES_TYPE.put(1400, 5);
        SLOT_TYPE_TO_RES_TYPE.put(1500, 3);
        SLOT_TYPE_TO_RES_TYPE.put(8821, 90);
        SLOT_TYPE_TO_RES_TYPE.put(2138, 91);
        SLOT_TYPE_TO_RES_TYPE.put(2010, 95);
        SLOT_TYPE_TO_RES_TYPE.put(7421, 96);
    }

    /**
     * Does nothing if the view or context is null. The view must contain application_search_layout
     * as an HwImmersiveModeLayout holding search_view and click_area.
     */
    public static void initSearchView(Context anchorContext, final View view, final int resourceType, boolean isHaveData, String searchHint) {
        if (view == null) {
            return;
        }
        if (anchorContext == null) {
            return;
        }
        HwImmersiveModeLayout searchContainer = (HwImmersiveModeLayout) view.findViewById(R.id.application_search_layout);
        searchContainer.setBlurEnable(isHaveData);
        SearchView searchView = (SearchView) view.findViewById(R.id.search_view);
        searchView.setQueryHint(searchHint);
        final Context screenContext = anchorContext;
        searchContainer.findViewById(R.id.click_area).setOnClickListener(new IndexedClickListener(screenContext, resourceType, 2));

        int inset = ThemeHelper.getNotchInfos(anchorContext);
        // Replaces all four padding values, so any earlier left, right or bottom padding becomes 0
        // and the top equals the notch inset.
        view.setPadding(0, inset, 0, 0);
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForUnderStatusBarhView(view, anchorContext, false);
        }
    }

    /**
     * Same setup as the overload above, except that the hint comes from getSearchHintByResType and
     * a ClickDispatcher6 is set in place of IndexedClickListener.
     */
    public static void initSearchView(Context anchorContext, final View view, final int resourceType, boolean isHaveData) {
        if (view == null) {
            return;
        }
        if (anchorContext == null) {
            return;
        }
        HwImmersiveModeLayout searchContainer = (HwImmersiveModeLayout) view.findViewById(R.id.application_search_layout);
        searchContainer.setBlurEnable(isHaveData);
        SearchView searchView = (SearchView) view.findViewById(R.id.search_view);
        searchView.setQueryHint(getSearchHintByResType(resourceType));
        final Context screenContext = anchorContext;
        searchContainer.findViewById(R.id.click_area).setOnClickListener(new ClickDispatcher6(screenContext, resourceType, 3));

        int inset = ThemeHelper.getNotchInfos(anchorContext);
        view.setPadding(0, inset, 0, 0);
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForUnderStatusBarhView(view, anchorContext, false);
        }
    }

    /**
     * Opens search with empty text and useType -1, wrapped in the instrumentation enter and exit
     * calls; onSearchBoxClick below behaves the same.
     */
    public static void onSearchViewClick(Context context, int resourceType, View source) {
        NBSActionInstrumentation.onClickEventEnter(source);
        SearchHelper.doSearch(context, "", resourceType, -1);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void onSearchBoxClick(Context context, int resourceType, View source) {
        NBSActionInstrumentation.onClickEventEnter(source);
        SearchHelper.doSearch(context, "", resourceType, -1);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The switch picks the history preference key and the applicationID extra. appId starts as the
     * theme string id, so cases 1 and 93 keep it, case 90 sends -1, and the default leaves the key
     * empty so no activity starts.
     */
    public static void doSearch(Context anchorContext, String searchText, int resourceType, int useType) {
        String searchHistory = "";
        int appId = R.string.application_id;
        switch (resourceType) {
            case 1:
                searchHistory = "search_histroy_theme";
                break;
            case 2:
                searchHistory = "search_histroy_wallpaper";
                appId = R.string.application_wallpaper_id;
                break;
            case 3:
                searchHistory = "search_history_aod";
                appId = R.string.application_aod_id;
                break;
            case 4:
                searchHistory = "search_histroy_font";
                appId = R.string.application_font_id;
                break;
            case 5:
                searchHistory = "search_histroy_livewallpaper";
                appId = R.string.application_livewallpaper_id;
                break;
            case 90:
                searchHistory = "search_history_widget";
                appId = -1;
                break;
            case 91:
                searchHistory = "search_history_icon";
                appId = R.string.application_icon_id;
                break;
            case 93:
                searchHistory = "search_histroy_other";
                break;
            case 95:
            case 96:
                searchHistory = "search_histroy_other";
                // outside China these types are searched as type 93
                if (GrsHelper.INSTANCE.isChina()) {
                    appId = 2132019186;
                } else {
                    resourceType = 93;
                }
                LogUtil2.info("vh4", "doSearch ：can not search");
                break;
            default:
                appId = -1;
                LogUtil2.info("vh4", "doSearch ：can not search");
                break;
        }
        // Every case that sets a history key leaves resourceType positive, so in practice the
        // launch depends on the key being non-empty.
        boolean validResType = resourceType >= 0 && !TextUtils.isEmpty(searchHistory);
        if (validResType) {
            Intent intent = new Intent();
            intent.putExtra("hotText", searchText);
            intent.putExtra("useType", useType);
            intent.putExtra("resType", resourceType);
            intent.putExtra("category_type", resourceType);
            intent.putExtra("applicationID", appId);
            intent.putExtra("search_perference", searchHistory);
            intent.setClass(anchorContext, SearchActivity.class);
            // A missing activity is only logged; the click report below still runs.
            try {
                anchorContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil2.error("vh4", "doSearchWallpaper exception");
            }
            ClickReportHelper.getInstance().initSearchBar();
        }
    }

    /**
     * Returns the text of the string, not its id. Types 90, 93, 95, 96 and any unknown type get
     * the theme string.
     */
    public static String getSearchHintByResType(int resType) {
        String hint = ThemeManagerApp.getApp().getString(R.string.application_id);
        switch (resType) {
            case 1:
                hint = ThemeManagerApp.getApp().getString(R.string.application_id);
                break;
            case 2:
                hint = ThemeManagerApp.getApp().getString(R.string.application_wallpaper_id);
                break;
            case 3:
                hint = ThemeManagerApp.getApp().getString(R.string.application_aod_id);
                break;
            case 4:
                hint = ThemeManagerApp.getApp().getString(R.string.application_font_id);
                break;
            case 5:
                hint = ThemeManagerApp.getApp().getString(R.string.application_livewallpaper_id);
                break;
            case 91:
                hint = ThemeManagerApp.getApp().getString(R.string.application_icon_id);
                break;
            default:
                break;
        }
        return hint;
    }

    /**
     * Returns a resource id and accepts either a resource type or a slot code: 2 and 1300 both
     * give the wallpaper id. Slot 2138, though mapped to 91 above, falls to the default.
     */
    public static int searchHintId(int resType) {
        LogHelper.logValue(resType, "searchHintId resType is : ", "vh4");
        switch (resType) {
            case 2:
            case 1300:
                return R.string.application_wallpaper_id;
            case 3:
            case 1500:
                return R.string.application_aod_id;
            case 4:
            case 1200:
                return R.string.application_font_id;
            case 5:
            case 1400:
                return R.string.application_livewallpaper_id;
            case 91:
                return R.string.application_icon_id;
            default:
                return R.string.application_id;
        }
    }
}
