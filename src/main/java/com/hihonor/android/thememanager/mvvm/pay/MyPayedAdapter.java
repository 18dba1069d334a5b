/*
 * Binds the user's purchased items in a paged grid and opens the matching preview screen when one
 * is tapped. The constructor picks a single row layout from the resource type code, with a
 * fold-landscape variant for some types. convert marks each item as paid or unpaid from its order
 * status, reshapes the row for phone landscape, delegates drawing to ThemeItemViewBinder, and
 * stores a click-analytics object on the row as two tags. onItemClick hides prices, navigates by
 * the item's own type, clears the row's update marker and reports the click from the tag that
 * convert set.
 */
package com.hihonor.android.thememanager.mvvm.pay;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.manager.ModuleManager;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper;
import com.hihonor.android.thememanager.themeWidget.view.ConstraintLayoutExtsKt;

import java.util.ArrayList;
import java.util.List;

import unnamed.AIMagicClickInfo;
import unnamed.LogUtil;
import unnamed.ScreenUtils;
import unnamed.ThemeItemViewBinder;

/**
 * 我的购买页面列表的adapter
 */
public class MyPayedAdapter extends BaseQuickAdapter<ItemSlot, BaseViewHolder> implements
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Fixed at construction and passed through unchanged to the font and icon binders.
     */
    private final boolean splitMode;

    /**
     * When it equals "servicecardcenter", type 90 taps open the widget detail chooser instead of
     * the theme preview.
     */
    private String sourceFrom;

    /**
     * 构造函数
     *
     * @param resType 资源类型
     * @param splitMode 是否分屏模式
     * @param sourceFrom 资源来源
     */
    public MyPayedAdapter(int resType, boolean splitMode, String sourceFrom) {
        // Starts without data; rows arrive later through setNewData and addData from the fragment.
        super(null);
        this.splitMode = splitMode;
        this.sourceFrom = sourceFrom;
        // The layout is chosen once, so every row of this adapter shares it; DeviceBox.isFoldLand
        // is read only here. Types 1, 90 and 3 share one layout pair, and an unlisted type leaves
        // the base class layout id as it was.
        switch (resType) {
            case 1:
            case 90:
                mLayoutResId = DeviceBox.isFoldLand() ? 2131559558 : 2131559557;
                break;
            case 3:
                mLayoutResId = DeviceBox.isFoldLand() ? 2131559558 : 2131559557;
                break;
            case 4:
                mLayoutResId = 2131558723;
                break;
            case 5:
                mLayoutResId = DeviceBox.isFoldLand() ? 2131559368 : 2131559367;
                break;
            case 91:
                mLayoutResId = 2131559204;
                break;
            case 2:
                mLayoutResId = DeviceBox.isFoldLand() ? 2131559761
                        : 2131559760;
                break;
            default:
                break;
        }
        setOnItemClickListener(this);
    }

    /**
     * Writes to the shared ItemInfo, so the flag stays on the list entry after the preview
     * returns.
     */
    private static void hidePriceInfo(ItemSlot itemSlot) {
        itemSlot.getInfo().showPrice = false;
    }

    /**
     * Builds the swipe list for the wallpaper preview: entries whose info is not a WallPaperInfo
     * are skipped, and each collected one also has its price hidden.
     */
    private static void collectWallpaperInfo(ArrayList<WallPaperInfo> infoList, ItemSlot itemSlot) {
        if (itemSlot.getInfo() instanceof WallPaperInfo) {
            WallPaperInfo wallPaperInfo = (WallPaperInfo) itemSlot.getInfo();
            wallPaperInfo.showPrice = false;
            infoList.add(wallPaperInfo);
        }
    }

    /**
     * Clears the update marker once the item has been opened; a lookup failure is only logged, so
     * navigation that already happened is unaffected.
     */
    private void hideUpdatePoint(View view) {
        if (view != null) {
            try {
                View view2 = view.findViewById(2131365557);
                if (null != view2 && view2.getVisibility() == View.VISIBLE) {
                    view2.setVisibility(View.GONE);
                }
            } catch (RuntimeException e) {
                LogUtil.error("MyPayedAdapter", "hideUpdatePoint");
            }
        }
    }


    @Override
    protected final void convert(@NonNull BaseViewHolder helper, ItemSlot item) {
        // Order status 4 counts as unpaid and any other status as paid; for example status 4 gives
        // setPayed(false), and the binders below receive true as their unpaid flag.
        ItemInfo info = item.getInfo();
        if (info.getOrderStatus() == 4) {
            // 订单状态为4时视为未购买，其余视为已购买
            info.setPayed(false);
        } else {
            info.setPayed(true);
        }
        // Never changed, so every binder call here is told not to show a price.
        boolean isShowPriceFalse=false;
        // Branches on the item's resType: 1, 90 and 3 bind as themes with a 16:9 ratio in phone
        // landscape, 5 as a wallpaper at 16:9, 2 as a static wallpaper at 1:1, and 4 and 91 as
        // fonts and icons without reshaping.
        switch(item.getResType()){
            case 1:
            case 90:
                if(ScreenUtils.isPhoneLandMode()){
                    ConstraintLayoutExtsKt.phoneLandStyle((ConstraintLayout)helper.itemView, 2131363637,"w,16:9");
                }
                ThemeItemViewBinder.bindSimpleThemeView(this.mContext, getRecyclerView(), helper.itemView, item, isShowPriceFalse, true, -1, false, info.getOrderStatus() == 4, false, 0);
                break;
            case 3:
                if(ScreenUtils.isPhoneLandMode()){
                    ConstraintLayoutExtsKt.phoneLandStyle((ConstraintLayout)helper.itemView, 2131363637,"w,16:9");
                }
                ThemeItemViewBinder.bindSimpleThemeView(this.mContext, getRecyclerView(), helper.itemView, item, isShowPriceFalse, true, -1, false, info.getOrderStatus() == 4, false, 0);
                break;
            case 5:
                if(ScreenUtils.isPhoneLandMode() && helper.itemView instanceof ConstraintLayout){
                    ConstraintLayoutExtsKt.phoneLandStyle((ConstraintLayout)helper.itemView, 2131363637,"w,16:9");
                }
                ThemeItemViewBinder.bindSimpleWallpaperView(getRecyclerView(), helper.itemView, item, true, false, true, info.getOrderStatus() == 4, false, 0);
                break;
            case 4:
                ThemeItemViewBinder.bindSimpleFontView(this.mContext, getRecyclerView(), helper.itemView, item, isShowPriceFalse, true, splitMode, info.getOrderStatus() == 4, false, 0);
                break;
            case 91:
                ThemeItemViewBinder.bindSimpleIconView(this.mContext, getRecyclerView(), helper.itemView, item, isShowPriceFalse, true, splitMode, false, info.getOrderStatus() == 4,0);
                break;
            case 2:
                if(ScreenUtils.isPhoneLandMode() && helper.itemView instanceof ConstraintLayout){
                    ConstraintLayoutExtsKt.phoneLandStyle((ConstraintLayout)helper.itemView, 2131363637,"w,1:1");
                }
                ThemeItemViewBinder.bindSimpleStaticWallpaper(getRecyclerView(), helper.itemView, item, info.getOrderStatus() == 4, false);
                break;
            default:
                break;
        }
        // 设置埋点数据对象
        AIMagicClickInfo clickInfo =AIMagicClickInfo.buildFromItemInfo(info);
        // The same object is stored under two keys; onItemClick reads the second key to build and
        // report the click.
        helper.itemView.setTag(2131362234, clickInfo);
        helper.itemView.setTag(2131362233, clickInfo);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ItemSlot> entries = adapter.getData();
        // Returns without acting when the list is empty or its first entry is not an ItemSlot.
        if (entries.isEmpty() || !(entries.get(0) instanceof ItemSlot)) {
            return;
        }
        Object entry = entries.get(position);
        if (!(entry instanceof ItemSlot)) {
            return;
        }
        ItemSlot itemSlot = (ItemSlot) entry;
        ItemInfo itemInfo = itemSlot.getInfo();
        // 跳转不显示价格
        hidePriceInfo(itemSlot);
        switch (itemSlot.getResType()) {
            case 1:
            case 3:
            case 91:
                LogUtil.info("MyPayedAdapter", "MyPayed item click theme, type=" + itemSlot.getResType());
                ThemeNavigator.startThemePrewActivity(this.mContext, (ThemeInfo) itemInfo);
                break;
            case 90:
                if("servicecardcenter".equals(sourceFrom)){
                    WidgetViewHelper.startWidgetDetailChooseActivity(this.mContext, (ThemeInfo) itemInfo, true, sourceFrom);
                }else{
                    ThemeNavigator.startThemePrewActivity(this.mContext, (ThemeInfo) itemInfo);
                }
                break;
            case 4:
                LogUtil.info("MyPayedAdapter", "MyPayed item click font");
                // Clears the price flag on every loaded entry, not only the tapped one, before the
                // font preview opens.
                entries.forEach(itemInfo1 -> hidePriceInfo(itemInfo1));
                ThemeNavigator.startFontPreviewActivity(this.mContext, (FontInfo) itemInfo);
                break;
            case 2:
            case 5:
                // The list holds every loaded wallpaper in adapter order, so the preview receives
                // the tapped wallpaper together with the whole loaded set.
                ArrayList<WallPaperInfo> infoList = new ArrayList<>();
                entries.forEach(itemInfo2 -> collectWallpaperInfo(infoList, itemInfo2));
                if (itemInfo instanceof WallPaperInfo) {
                    ThemeNavigator.startWallpaperPrewActivity(this.mContext,
                            (WallPaperInfo) itemInfo, infoList, null);
                    LogUtil.info("MyPayedAdapter", "MyPayed item click wallPaperInfo");
                }
                break;
            default:
                break;
        }
        // Runs for every type, including unlisted ones where no screen is opened.
        hideUpdatePoint(view);
        // 埋点上报
        Object clickObj = view.getTag(2131362233);
        if (clickObj instanceof AIMagicClickInfo){
            ModuleManager.INSTANCE.buildMyPayedCurrentModule((AIMagicClickInfo) clickObj);
        }
        ClickReportHelper.getInstance()
                .normalClick((AIMagicClickInfo) clickObj, "my_download_click", 1);
    }
}
