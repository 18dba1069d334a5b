package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean;
import com.hihonor.android.thememanager.vip.data.VipCenterData;
import com.hihonor.android.thememanager.vip.ui.ResourceDisplayFM;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

/**
 * The VIP centre's resource row (item type 4): a sub tab for each resource type of the row's
 * tabData (theme, font, ringtone, ...) over a pager of ResourceDisplayFM pages, each listing the
 * VIP resources of its type (the tab's menuId). A picked tab goes to the TabSelector;
 * setLastVipPickTab keeps the tab the row shows again when it binds anew (after a configuration
 * change).
 */
public class VipTabItemProvider extends BaseItemProvider<VipCenterData, BaseViewHolder> {
    private final TabSelector tabSelector;

    private int lastVipPickTab;

    public VipTabItemProvider(TabSelector tabSelector) {
        this.tabSelector = tabSelector;
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.vip_tab_item_provider;
    }

    @Override
    public void convert(BaseViewHolder holder, VipCenterData data, int position) {
        FragmentActivity activity = findActivity(mContext);
        if (activity == null || data == null || data.getTabData() == null) {
            return;
        }
        ViewPager pager = holder.itemView.findViewById(R.id.vip_res_view_pager);
        HwSubTabWidget subTabWidget = holder.itemView.findViewById(R.id.vip_res_sub_tab);
        // The pages are built once per row view; a rebind only moves to the kept tab.
        if (pager.getAdapter() == null) {
            SubTabFragmentPagerAdapter adapter = new SubTabFragmentPagerAdapter(activity, pager, subTabWidget);
            for (SecondTabBean tab : data.getTabData()) {
                ResourceDisplayFM page = new ResourceDisplayFM();
                page.setArguments(ResourceDisplayFM.buildArgument(tab.menuId));
                adapter.addSubTab(subTabWidget.newSubTab(tab.menuEnName), page, null, false);
            }
            adapter.setOnTabSelectedListener(tabIndex -> {
                lastVipPickTab = tabIndex;
                if (tabSelector != null) {
                    tabSelector.selectTab(tabIndex);
                }
            });
        }
        if (lastVipPickTab < pager.getAdapter().getCount()) {
            pager.setCurrentItem(lastVipPickTab, false);
        }
    }

    public void setLastVipPickTab(int vipPickTab) {
        lastVipPickTab = vipPickTab;
    }

    private static FragmentActivity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof FragmentActivity) {
                return (FragmentActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
