/*
 * Binds ItemSlot entries into a RecyclerView through BaseQuickAdapter and sends taps to preview
 * screens. The constructor picks the item layout from listType. convert either hands the
 * multi-resource list types to bindOnlineMultiResView or switches on each slot's resource type,
 * then applies the aspect ratio from setItemRatio and calls the matching ThemeItemViewBinder
 * method. onItemClick reports the click, copies sort-rank details onto the item's info, opens the
 * screen for the resource type, sends the click report stored on the view and hides the update
 * badge. The setters must run before items are bound or clicked, because convert and onItemClick
 * read the fields at that moment.
 */
package com.hihonor.android.thememanager.mvvm.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.hitop.entity.res.VideoRingtoneBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.logic.label.entity.Label;
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneHelper;
import com.hihonor.android.thememanager.stats.SortRankFromBean;
import com.hihonor.android.thememanager.themeWidget.view.ConstraintLayoutExtsKt;

import java.util.ArrayList;

import unnamed.AIMagicClickInfo;
import unnamed.BindResultReporter;
import unnamed.ClickEventReporter;
import unnamed.ErrorLogger4;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.ScreenUtils2;
import unnamed.ThemeItemViewBinder;

/**
 * 通用资源列表的适配器
 *
 */
public class ResListAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "ResListAdapter";

    /**
     * Passed only to the font and icon binders.
     */
    private final boolean isCompact;
    /**
     * Goes to the binders, into ItemInfo.setShowNameOrPrice on bind and click, and as the
     * display-mode string of the click report.
     */
    private int showNameType;

    /**
     * Chooses the layout in the constructor and the branch in convert. It also enables the 1005
     * wallpaper-list rule and the video-ringtone reporting path for 96.
     */
    private int listType;

    /**
     * Portrait aspect string. When it is non-null and the device is not a pad, convert applies
     * custom styling instead of the fixed landscape ratio.
     */
    private String ratio = null;

    /**
     * Used in place of ratio only when the phone is in landscape, and only where ratio is also
     * non-null.
     */
    private String landRatio = null;

    /**
     * Replaced, never mutated, by the with* calls. It stays null unless setSortLevelTag supplies a
     * value, and while null the click path skips every sort-rank step.
     */
    private SortRankFromBean sortRank;

    /**
     * Affects behaviour only when listType is 1005, where it decides whether wallpaper previews
     * get the full list. Otherwise it is only logged.
     */
    private int tabType;

    /**
     * Compared with "1" to produce the boolean flag passed to normalClick.
     */
    private String sourceChannel;

    /**
     * Null unless the activity given to setActivityInfoListener implements ActivityInfoListener.
     * While null, theme items are bound with the AOD tag off.
     */
    private ActivityInfoListener activityInfoListener;

    private String sourcePage;

    private String moduleName;

    private boolean showTag;

    /**
     * super(null) starts the adapter with no data. A listType outside the cases leaves
     * mLayoutResId at whatever value the base class holds. The adapter registers itself as its own
     * click listener.
     */
    public ResListAdapter(int listType, boolean isCompact) {
        super(null);
        this.listType = listType;
        this.isCompact = isCompact;
        // Item layout per list type; fold-landscape devices use their own variant where one exists
        switch (listType) {
            // These types share one layout pair. The 100x types among them are also the ones
            // convert sends to bindOnlineMultiResView.
            case 1:
            case 3:
            case 90:
            case 1005:
            case 1006:
            case 1008:
            case 1009:
            case 1017:
            case 1018:
                mLayoutResId = DeviceBox.isFoldLand() ? 2131559558 : 2131559557;
                break;
            case 2:
                mLayoutResId = DeviceBox.isFoldLand() ? 2131559761 : 2131559760;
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
            case 94:
                mLayoutResId = 2131559376;
                break;
            case 96:
                mLayoutResId = 2131559270;
                break;
            default:
                break;
        }
        setOnItemClickListener(this);
    }

    /**
     * Fields this overload does not set keep their defaults: showNameType 0 and showTag false.
     */
    public ResListAdapter(int listType, boolean isCompact, int tabType) {
        this(listType, isCompact);
        this.tabType = tabType;
    }

    public ResListAdapter(int listType, boolean isCompact, int tabType, int showNameType) {
        this(listType, isCompact);
        this.tabType = tabType;
        this.showNameType = showNameType;
    }

    public ResListAdapter(int listType, int showNameType, boolean isCompact) {
        this(listType, isCompact);
        this.showNameType = showNameType;
    }

    /**
     * tabType stays 0 here, so with listType 1005 isNeedBuildWallPaperInfoList returns false.
     */
    public ResListAdapter(int listType, boolean isCompact, boolean showTag, int showNameType) {
        this(listType, isCompact);
        this.showTag = showTag;
        this.showNameType = showNameType;
    }

    /**
     * Only hides a badge that is currently visible. A RuntimeException from the lookup is logged
     * and swallowed so the click handling still finishes.
     */
    private void hideUpdatePoint(View view) {
        if (view != null) {
            try {
                // update badge shown on the item
                View updatePoint = view.findViewById(2131365557);
                if (updatePoint != null && updatePoint.getVisibility() == View.VISIBLE) {
                    updatePoint.setVisibility(View.GONE);
                }
            } catch (RuntimeException e) {
                LogUtil2.error(TAG, "hideUpdatePoint");
            }
        }
    }

    /**
     * Only list type 1005 can skip the list. For example, listType 1005 with tabType 3 returns
     * false and the preview gets an empty list, while tabType 2 or 5, or any other listType,
     * returns true.
     */
    private boolean isNeedBuildWallPaperInfoList() {
        if (this.listType == 1005) {
            return tabType == 2 || tabType == 5;
        }
        return true;
    }

    @Override
    protected final void convert(@NonNull BaseViewHolder helper, Object item) {
        ItemSlot itemSlot = (ItemSlot) item;
        // Multi-resource list types ignore the slot's own resource type and all go through one
        // binder.
        if (listType == 1005 || listType == 1006 || listType == 1008 || listType == 1009
                || listType == 1017 || listType == 1018) {
            // Custom ratio needs a configured ratio and a non-pad device. Landscape then uses
            // landRatio and applies nothing if that is null. Otherwise only landscape changes, to
            // a fixed "w,16:9".
            if (ratio != null && !DeviceBox.isPad()) {
                ConstraintLayout constraintLayout = helper.itemView.findViewById(R.id.clv1);
                // This local deliberately shadows the field, so the null check below tests the
                // ratio actually chosen for the current orientation.
                String ratio = ScreenUtils2.isPhoneLandMode() ? landRatio : this.ratio;
                if (ratio != null) {
                    ConstraintLayoutExtsKt.phonePortStyle(constraintLayout, R.id.iv_theme_preview, ratio);
                    LogUtil2.debug(TAG, "[RATIO_DEBUG]  isPad=" + DeviceBox.isPad() + " isLand=" + ScreenUtils2.isPhoneLandMode() + " ratio=" + ratio);
                }
            } else {
                if (ScreenUtils2.isPhoneLandMode()) {
                    ConstraintLayoutExtsKt.phoneLandStyle(helper.itemView.findViewById(R.id.clv1), R.id.iv_theme_preview, "w,16:9");
                }
            }
            ThemeItemViewBinder.bindOnlineMultiResView(mContext, getRecyclerView(), helper.itemView, itemSlot, listType, showNameType);
        } else {
            switch (itemSlot.getResType()) {
                case 1:
                case 3:
                case 90:
                    // Only resource type 1 takes the configured ratio. Types 3 and 90 fall to the
                    // else branch and get 16:9 only in landscape.
                    if (ratio != null && !DeviceBox.isPad() && itemSlot.getResType() == 1) {
                        ConstraintLayout constraintLayout = helper.itemView.findViewById(R.id.clv1);
                        String ratio = ScreenUtils2.isPhoneLandMode() ? landRatio : this.ratio;
                        if (ratio != null) {
                            ConstraintLayoutExtsKt.phonePortStyle(constraintLayout, R.id.iv_theme_preview, ratio);
                            LogUtil2.debug(TAG, "[RATIO_DEBUG]  isPad=" + DeviceBox.isPad() + " isLand=" + ScreenUtils2.isPhoneLandMode() + " ratio=" + ratio);
                        }
                    } else {
                        if (ScreenUtils2.isPhoneLandMode()) {
                            ConstraintLayoutExtsKt.phoneLandStyle(helper.itemView.findViewById(R.id.clv1), R.id.iv_theme_preview, "w,16:9");
                        }
                    }
                    Boolean supportShowAodTag = false;
                    if (activityInfoListener != null) {
                        supportShowAodTag = activityInfoListener.supportShowAodTag();
                    }
                    // The cast requires resource types 1, 3 and 90 to carry a ThemeInfo.
                    ThemeInfo themeInfo = (ThemeInfo) itemSlot.getInfo();
                    // A type-1 theme with a negative serviceId is bound as outside.
                    boolean isOutside = itemSlot.getResType() == 1 && themeInfo.serviceId < 0;
                    ThemeItemViewBinder.bindSimpleThemeView(mContext, getRecyclerView(), helper.itemView, itemSlot, isOutside, false, -1, supportShowAodTag, false, showTag, showNameType);
                    break;
                case 2:
                    // Static wallpapers use the custom ratio only in portrait and never read
                    // landRatio. In landscape they always get a square "w,1:1".
                    if (ratio != null && !DeviceBox.isPad() && !ScreenUtils2.isPhoneLandMode()) {
                        ConstraintLayoutExtsKt.phonePortStyle(helper.itemView.findViewById(R.id.clv1), R.id.iv_theme_preview, ratio);
                        LogUtil2.debug(TAG, "[RATIO_DEBUG]  isPad=" + DeviceBox.isPad() + " isLand=" + ScreenUtils2.isPhoneLandMode() + " ratio=" + ratio);
                    } else if (ScreenUtils2.isPhoneLandMode()) {
                        ConstraintLayoutExtsKt.phoneLandStyle(helper.itemView.findViewById(R.id.clv1), R.id.iv_theme_preview, "w,1:1");
                    }
                    ThemeItemViewBinder.bindSimpleStaticWallpaper(getRecyclerView(), helper.itemView, itemSlot, false, showTag);
                    break;
                case 4:
                    ThemeItemViewBinder.bindSimpleFontView(mContext, getRecyclerView(), helper.itemView, itemSlot,
                            false, false, isCompact, false, showTag, showNameType);
                    break;
                case 5:
                    // Type 5 ignores ratio and landRatio entirely, getting 16:9 in landscape and
                    // the layout's own ratio otherwise.
                    if (ScreenUtils2.isPhoneLandMode()) {
                        ConstraintLayoutExtsKt.phoneLandStyle(helper.itemView.findViewById(R.id.clv1), R.id.iv_theme_preview, "w,16:9");
                    }
                    ThemeItemViewBinder.bindSimpleWallpaperView(getRecyclerView(), helper.itemView, itemSlot, true, false, false, false, showTag, showNameType);
                    break;
                case 91:
                    ThemeItemViewBinder.bindSimpleIconView(mContext, getRecyclerView(), helper.itemView, itemSlot,
                            false, false, isCompact, showTag, false, showNameType);
                    break;
                case 94:
                    ThemeItemViewBinder.bindMagicBabyView(getRecyclerView(), mContext, helper.itemView, itemSlot);
                    break;
                case 96:
                    ThemeItemViewBinder.bindVideoRingtoneView(getRecyclerView(), mContext, helper.itemView, itemSlot);
                    break;
                default:
                    break;
            }
        }
        // Video-ringtone lists report the ringtone's id, name and position and skip the report
        // when the slot has no ringtone. Every other list reports through the ItemInfo instead.
        if (listType == 96) {
            VideoRingtoneBean videoRingtone = itemSlot.getVideoRingtone();
            if (videoRingtone != null) {
                int position = mData != null ? mData.indexOf(itemSlot) : -1;
                AIMagicClickInfo.saveVideoRingtoneReportDataToView(helper.itemView, videoRingtone.getId(), videoRingtone.getNm(), position, 96, -1, -1);
            }
        } else {
            ItemInfo itemInfo = itemSlot.getInfo();
            // indexOf returns the first equal element, so duplicate slots report the same
            // position. It gives -1 when the slot is absent or the data list is null.
            int position = mData != null ? mData.indexOf(itemSlot) : -1;
            itemInfo.setShowNameOrPrice(showNameType);
            AIMagicClickInfo.saveReportKeyWordToView(itemInfo, helper.itemView, position, itemSlot);
            // The bind-result report goes to MainThreadPoster instead of running inline inside
            // convert.
            MainThreadPoster.post(() -> BindResultReporter.reportBindResult(itemInfo, TAG, String.valueOf(listType)));
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter passed in rather than this adapter's own fields.
        Object item = adapter.getData().get(position);
        if (!(item instanceof ItemSlot)) {
            return;
        }
        ItemSlot itemSlot = (ItemSlot)item;

        ItemInfo info = itemSlot.getInfo();
        info.setShowNameOrPrice(showNameType);
        ClickEventReporter.reportClickResult(info, position, "resList", info.getSubType(), info.resId);
        // Must run before the copy below so the info gets the 1-based position; adapter position 0
        // is stored as "1".
        setSortPosition(position);
        if (sortRank != null) {
            info.setFirstLevelTagName(sortRank.getFirstLevelTagName());
            info.setFirstLevelTagId(sortRank.getFirstLevelTagId());
            info.setSecondLevelTagName(sortRank.getSecondLevelTagName());
            info.setSecondLevelTagId(sortRank.getSecondLevelTagId());
            info.setSortType(sortRank.getSortType());
            info.setPosition(sortRank.getPosition());
            info.setSourcePage(sourcePage);
        }
        // Icon items (91) open the theme preview as well, so their info must also be a ThemeInfo.
        switch (itemSlot.getResType()) {
            case 1:
            case 3:
            case 90:
            case 91:
                LogUtil2.info(TAG, "commonList item click theme, type=" + itemSlot.getResType());
                ThemeNavigator.startThemePrewActivity(mContext, (ThemeInfo) info);
                break;
            case 2:
            case 5:
                // Collects every WallPaperInfo in the adapter's data, in list order, so the
                // preview can page through them. The list stays empty when
                // isNeedBuildWallPaperInfoList returns false.
                ArrayList<WallPaperInfo> wallpaperList = new ArrayList<>();
                ErrorLogger4.logWithTag(new StringBuilder().append("click wallpaper item:").append(listType).append(":tabType:"), TAG, tabType);
                if (isNeedBuildWallPaperInfoList()) {
                    adapter.getData().forEach(data -> {
                        ItemSlot slot = (ItemSlot)data;
                        if (slot.getInfo() instanceof WallPaperInfo) {
                            wallpaperList.add((WallPaperInfo) slot.getInfo());
                        }
                    });
                }
                if (info instanceof WallPaperInfo) {
                    // A null or empty moduleName falls back to "both_wallpaper".
                    ThemeNavigator.startWallpaperPrewActivity(mContext, (WallPaperInfo) info, wallpaperList, TextUtils.isEmpty(moduleName) ? "both_wallpaper" : moduleName);
                    LogUtil2.info(TAG, "commonList item click wallPaperInfo");
                }
                break;
            case 4:
                LogUtil2.info(TAG, "commonList item click font");
                ThemeNavigator.startFontPreviewActivity(mContext, (FontInfo) info);
                break;
            case 94:
                LogUtil2.info(TAG, "commonList item click magic_baby");
                ThemeNavigator.startMagicBabyPreviewActivity(mContext, (MagicBabyInfo) info);
                break;
            case 96:
                LogUtil2.info(TAG, "commonList item click video ringtone");
                VideoRingtoneBean bean = itemSlot.getVideoRingtone();
                // Returning here also skips the click report and the badge hiding below.
                if (bean == null) {
                    return;
                }
                VideoRingtoneHelper.INSTANCE.jumpH5(itemSlot.getVideoRingtone().getVideoRingtoneH5());
                break;
            default:
                break;
        }
        // The report is sent only when the view carries an AIMagicClickInfo under this tag. It
        // then gets the current display mode and the slot's keyword.
        Object tag  = view.getTag(R.id.click_report_tag);
        if (tag instanceof AIMagicClickInfo) {
            AIMagicClickInfo clickInfo = (AIMagicClickInfo)tag;
            clickInfo.setDisplayMode(String.valueOf(showNameType));
            clickInfo.setKeyword(itemSlot.getKeyWord());
            ClickReportHelper.getInstance().normalClick(clickInfo, null, 1
                    , sourcePage, sortRank, TextUtils.equals("1", sourceChannel), false);
        }
        // Runs after navigation and reporting, for every resource type except a ringtone slot
        // without a bean.
        hideUpdatePoint(view);
    }

    /**
     * An activity that does not implement the interface leaves any earlier listener in place
     * rather than clearing it.
     */
    public void setActivityInfoListener(Activity activity) {
        if (activity instanceof ActivityInfoListener) {
            this.activityInfoListener = (ActivityInfoListener) activity;
        }
    }

    /**
     * Only items bound after this call use the new values. Passing a null ratio turns the custom
     * styling off.
     */
    public void setItemRatio(String ratio, String landRatio) {
        this.ratio = ratio;
        this.landRatio = landRatio;
    }

    public void setModuleName(String moduleName){
        this.moduleName = moduleName;
    }

    /**
     * Does nothing until setSortLevelTag has supplied a non-null value. When it applies, it
     * replaces the second-level name and id and the sort type as a string, so sortType 2 is stored
     * as "2".
     */
    public void setSecondLevelTag(Label label, int sortType) {
        if (sortRank != null) {
            sortRank = sortRank
                    .withSecondLevelTagName(label.getName())
                    .withSecondLevelTagId(label.getId())
                    .withSortType(String.valueOf(sortType));
        }
    }

    public void setSortLevelTag(SortRankFromBean sortLevel) {
        this.sortRank = sortLevel;
    }

    /**
     * Converts the 0-based adapter position to the 1-based string kept in sortRank; position 4
     * becomes "5".
     */
    public void setSortPosition(int position) {
        if (this.sortRank != null) {
            sortRank = sortRank.withPosition(String.valueOf(position + 1));
        }
    }

    public void setSourceChannel(String channel) {
        this.sourceChannel = channel;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * The activity hosting the list implements this to decide whether theme items show the AOD
     * tag.
     */
    public interface ActivityInfoListener {
        Boolean supportShowAodTag();
    }
}
