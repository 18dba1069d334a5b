/*
 * Builds analytics records for a resource that a user sees or taps, and stores them as tags on
 * Android views so a later click or exposure handler can read them back. Records can start from an
 * ItemInfo, a Slot inside a slot list, a DownloadInfo, a SortBean, a DesignerEntity or ringtone
 * data. The slot paths run buildFromSlot first and then lay the slot's local ItemInfo over it, so
 * later steps win. Most save methods put the same instance under both the resource tag and the
 * module tag, so a change made through one tag shows through the other. buildStaInfoFromReportBean
 * copies the record into an AdReportInfo, mostly only where values are non-empty.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.analytics.manager.ModuleManager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean;
import com.hihonor.android.thememanager.hitop.mate.HotRankVo;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.logic.category.mate.SortBean;
import com.hihonor.android.thememanager.search.entity.DesignerEntity;
import com.hihonor.android.thememanager.search.entity.RingToneBean;

import java.util.Objects;

/**
 * Holds the fields for one click or exposure report. The static helpers build instances from
 * items, slots, downloads and sort beans, attach them to views under the resource tags, and copy
 * them into a AdReportInfo. Most fields stay null until a helper sets them.
 */
public class AIMagicClickInfo {

    /**
     * Package-visible like the other module fields, so code in this package can read it without
     * the getter. It is set from rebuildSlotType, from rank messages, from sort beans, or to the
     * fixed 4014 for designer entities.
     */
    String moduleId;

    private String slotType;

    /**
     * Set only for the slot resource types 1000, 1001 and 1002, where it repeats the slot type
     * string.
     */
    String moduleType;

    /**
     * A primitive, so it reads 0 until a save method sets it; buildStaInfoFromReportBean never
     * copies it into the report.
     */
    private int appPage;

    /**
     * Kept as text: integer positions are stored through String.valueOf, for example 3 becomes
     * "3". The report copy takes it only when it is non-empty.
     */
    private String position;

    private String resType;

    private String resId;

    private String resFileId;

    private String designerName;

    private String designerId;

    private int redCount;

    private String title;

    /**
     * Text form of an int display mode, taken from ItemInfo.getShowNameOrPrice,
     * Slot.getDisplayModeCtrl or SlotList.getDisplayMode depending on the builder.
     */
    private String displayMode;

    private String slotName;

    private String slotId;

    private String adDisplayType;

    private String splashType;

    private String materialSpecs;

    private String artificialId;

    private String adSlotId;

    private String adId;

    private String targetId;

    private String slotTargetType;

    /**
     * Set from ThemeInfo.spriteHitopId for any ThemeInfo input, or from DownloadInfo.spriteId only
     * when that id is positive.
     */
    private String spriteId;

    private String magicBabyHomePageId;

    private String countryAreaGroupId;

    String lastModuleId;

    private String orderId;

    private String orderIdBiz;

    private String taskCode;

    private String keyword;

    private String mashType;

    private String waterFallName;

    private String waterFallId;

    private String resLevel;

    private String state;

    private String themeResId;

    private String switchStatePendant;

    private String switchStateWallpaper;

    private String switchStateTheme;

    private String operationSource;

    private String resRecommendType;

    private String algoTraceId;

    private String algoId;

    private String userType;

    String modulePosition;

    private String productId;

    private String timeMillis;

    String moduleSubType;

    String moduleViewType;

    private String shareChannelId;

    private String genResType;

    private String needInputFile;

    private String genResSubType;

    private String templateResId;

    private String statusAIMagicTheme;

    private String templateResType;

    private String templateHitopId;

    private String divideRankId;

    private String divideRankPosition;

    private String divideRankName;

    /**
     * Becomes "1" together with a rank id. buildSellPointData works out the report's flag again
     * from divideRankId and does not read this field.
     */
    private String isDivideRank;

    private String resChannel;

    private String resDesignerType;

    private String resTitle;

    private String parentResId;

    private String parentResTitle;

    private String parentResType;

    /**
     * Public, and copied into the report's searchModuleId only when non-empty.
     */
    public String searchModuleId;

    /**
     * For a resolved target of 1007001, buildFromSlot sets this instead of moduleId. In
     * saveReportKeyWordToView a non-empty value means a ModuleManager builder has already chosen a
     * module.
     */
    String currentModuleId;

    private String themeType;

    /**
     * Copied to the report as text only when greater than 0.
     */
    private long exposureTime;

    /**
     * Only stored and returned here; no builder in this class sets it.
     */
    private long exposureStart;

    private String bottomMenuId;

    private String screenPage;

    private String adCloseType;

    /**
     * Lays ItemInfo identity fields over an existing instance and leaves every other field as it
     * was. A null instance or a non-ItemInfo object changes nothing. resType is written only for a
     * positive onlineResType, so a slot-derived value such as "1000" survives when the item
     * reports 0.
     */
    public static void buildFromItemInfo(AIMagicClickInfo aiMagicClickInfo, Object data) {
        if (data instanceof ItemInfo && aiMagicClickInfo != null) {
            ItemInfo info = (ItemInfo) data;
            aiMagicClickInfo.setResId(String.valueOf(info.serviceId));
            aiMagicClickInfo.setResFileId(info.resId);
            aiMagicClickInfo.setAlgoId(info.getAlgoId());
            aiMagicClickInfo.setAlgoTraceId(info.getAlgoTraceId());
            int resType = info.onlineResType;
            if (resType > 0) {
                aiMagicClickInfo.setResType(String.valueOf(resType));
            }
            aiMagicClickInfo.setResRecommendType(info.getResRecommendType());
        }
    }

    /**
     * The instance must be non-null, because setPosition is called on it without a check. The
     * position is written even when data is not an ItemInfo.
     */
    public static void buildFromItemInfoWithPosition(AIMagicClickInfo aiMagicClickInfo, Object data, int position) {
        buildFromItemInfo(aiMagicClickInfo, data);
        aiMagicClickInfo.setPosition(String.valueOf(position));
    }

    /**
     * 保存上报数据到View
     *
     * @param info     ItemInfo
     * @param view     View
     * @param categary int
     * @param position int
     */
    public static void saveReportDataToView(ItemInfo info, View view, int categary, int position) {
        // displayMode is written here even when getShowNameOrPrice is 0, so it becomes "0", while
        // buildFromItemInfo(Object) leaves it unset in that case. Rank data is added after the
        // base fields.
        if (info != null && view != null) {
            AIMagicClickInfo aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfoWithPosition(info, position);
            aiMagicClickInfo.setDisplayMode(String.valueOf(info.getShowNameOrPrice()));
            setSellPointData(info, aiMagicClickInfo);
            view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
            view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
        }
    }

    /**
     * 保存上报数据到View
     *
     * @param view        View
     * @param slot        Slot
     * @param slotList    SlotList
     * @param slotListPos int
     * @param position    int
     */
    public static void saveReportDataToViewWithPosition(View view, Slot slot, SlotList slotList, int slotListPos,
        int position) {
        // Does nothing unless the list and its app page are present. The list's display mode is
        // first written onto the slot itself, then the app page is passed on as the categary
        // argument of saveReportDataToViewWithSlotList.
        if (slotList != null && slotList.getAppPage() != null) {
            slot.setDisplayModeCtrl(slotList.getDisplayMode());
            saveReportDataToViewWithSlotList(view, slot, slotList, slotList.getAppPage(), slotListPos, position);
        }
    }

    /**
     * Copies hot-rank data from the slot only for non-empty values, so a blank rank name or
     * position leaves any earlier value in place. isDivideRank becomes "1" only together with a
     * rank id.
     */
    private static void setSellPointData(Slot slot, AIMagicClickInfo aiMagicClickInfo) {
        HotRankVo hotRankVo = slot.getHotRankVo();
        if (hotRankVo != null) {
            if (!TextUtils.isEmpty(hotRankVo.getRankId())) {
                aiMagicClickInfo.setDivideRankId(hotRankVo.getRankId());
                aiMagicClickInfo.setIsDivideRank("1");
            }
            if (!TextUtils.isEmpty(hotRankVo.getRanking())) {
                aiMagicClickInfo.setDivideRankPosition(hotRankVo.getRanking());
            }
            if (!TextUtils.isEmpty(hotRankVo.getRankName())) {
                aiMagicClickInfo.setDivideRankName(hotRankVo.getRankName());
            }
        }
    }

    /**
     * Uses the full ItemInfo mapping, which adds channel, designer type and title, then stores the
     * position as text.
     */
    public static AIMagicClickInfo buildFromItemInfoWithPosition(Object data, int position) {
        AIMagicClickInfo aiMagicClickInfo = buildFromItemInfo(data);
        aiMagicClickInfo.setPosition(String.valueOf(position));
        return aiMagicClickInfo;
    }

    /**
     * 保存上报数据到View
     *
     * @param view        View
     * @param slot        Slot
     * @param appPage     int
     * @param slotListPos int
     * @param position    int
     */
    public static void saveReportDataToViewWithPosition(View view, Slot slot, int appPage, int slotListPos,
        String waterFallId, String waterFallName, int position) {
        // Does nothing for a null slot or view. The order of steps matters: buildFromSlot sets
        // slot-derived ids, buildFromItemInfo then overwrites resId, resFileId and the algorithm
        // fields from the slot's local data, and the explicit arguments come last so they win.
        if (slot != null && view != null) {
            try {
                AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
                buildFromSlot(aiMagicClickInfo, slot, slotListPos);
                if (slot.getLocalData() != null) {
                    buildFromItemInfo(aiMagicClickInfo, slot.getLocalData());
                }
                aiMagicClickInfo.setAppPage(appPage);
                // The arguments replace whatever waterfall id and name buildFromSlot copied from
                // the slot, even when they are null or empty.
                aiMagicClickInfo.setWaterFallId(waterFallId);
                aiMagicClickInfo.setWaterFallName(waterFallName);
                aiMagicClickInfo.setDisplayMode(String.valueOf(slot.getDisplayModeCtrl()));
                aiMagicClickInfo.setPosition(String.valueOf(position));
                setSellPointData(slot, aiMagicClickInfo);
                // Only a non-empty waterfall name replaces the slot name; with an empty one the
                // name chosen in buildFromSlot stays.
                if (!TextUtils.isEmpty(waterFallName)) {
                    aiMagicClickInfo.setSlotName(waterFallName);
                }
                // This checks the slot's raw target id, while buildFromSlot checked the resolved
                // target, which prefers the target URL. So a slot that has a target URL and this
                // target id still gets current module 8004 here.
                if (TextUtils.equals(slot.getTargetId(), "1007001")) {
                    aiMagicClickInfo.setCurrentModuleId(String.valueOf(8004));
                }
                view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
                view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
            } catch (RuntimeException e) {
                ExceptionLogHelper.logException(e, new StringBuilder("saveReportDataToView CauseException : "),
                    "HwLog");
            }
        }
    }

    /**
     * A null sort bean or view leaves the view untouched; otherwise both tags get the instance
     * from buildFromSortInfo.
     */
    public static void saveReportDataToView(SortBean sortInfo, View sortView) {
        if (sortInfo != null && sortView != null) {
            AIMagicClickInfo aiMagicClickInfo = buildFromSortInfo(sortInfo);
            sortView.setTag(R.id.tag_resource_info, aiMagicClickInfo);
            sortView.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
        }
    }

    /**
     * Stores the tag object itself rather than an AIMagicClickInfo, so code that reads these two
     * tags must also handle a SecondLevelTagList.
     */
    public static void saveReportDataToView(GetSortTagRspBean.TagList.SecondLevelTagList secondLevelTag, View sortView) {
        if (secondLevelTag != null && sortView != null) {
            sortView.setTag(R.id.tag_resource_info, secondLevelTag);
            sortView.setTag(R.id.tag_resource_module_info, secondLevelTag);
        }
    }

    /**
     * Same rule as the Slot version, with the rank values read straight from the ItemInfo: empty
     * values are skipped, and the flag is set only with a rank id.
     */
    private static void setSellPointData(ItemInfo info, AIMagicClickInfo aiMagicClickInfo) {
        if (!TextUtils.isEmpty(info.getRankId())) {
            aiMagicClickInfo.setDivideRankId(info.getRankId());
            aiMagicClickInfo.setIsDivideRank("1");
        }
        if (!TextUtils.isEmpty(info.getRanking())) {
            aiMagicClickInfo.setDivideRankPosition(info.getRanking());
        }
        if (!TextUtils.isEmpty(info.getRankName())) {
            aiMagicClickInfo.setDivideRankName(info.getRankName());
        }
    }

    /**
     * Returns a new instance; input that is neither an ItemInfo nor a ThemeInfo comes back with
     * every field unset. Unlike the overlay form, resType is always written here, so an
     * onlineResType of 0 becomes "0".
     */
    public static AIMagicClickInfo buildFromItemInfo(Object data) {
        AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            aiMagicClickInfo.setResId(String.valueOf(info.serviceId));
            aiMagicClickInfo.setResFileId(info.resId);
            aiMagicClickInfo.setAlgoId(info.getAlgoId());
            aiMagicClickInfo.setAlgoTraceId(info.getAlgoTraceId());
            aiMagicClickInfo.setResType(String.valueOf(info.onlineResType));
            aiMagicClickInfo.setResRecommendType(info.getResRecommendType());
            aiMagicClickInfo.setResTitle(info.getTitle());
            // The pair is never null here, because info has already been checked as an ItemInfo;
            // first holds the channel code and second the designer type code.
            Pair<String, String> pair = buildThemeChannelAndDesignerType(info);
            if (pair != null) {
                aiMagicClickInfo.setResChannel(pair.first);
                aiMagicClickInfo.setResDesignerType(pair.second);
            }
            // A value of 0 leaves displayMode null, so the report copy skips it.
            if (info.getShowNameOrPrice() != 0) {
                aiMagicClickInfo.setDisplayMode(String.valueOf(info.getShowNameOrPrice()));
            }
        }
        // Checked separately from the ItemInfo branch, so any ThemeInfo gets its sprite id as
        // text, even "0".
        if (data instanceof ThemeInfo) {
            aiMagicClickInfo.spriteId = String.valueOf(((ThemeInfo) data).spriteHitopId);
        }
        return aiMagicClickInfo;
    }

    /**
     * 保存上报数据到View
     *
     * @param view        View
     * @param slot        Slot
     * @param slotList    SlotList
     * @param slotListPos int
     */
    public static void saveReportDataToView(View view, Slot slot, SlotList slotList, int slotListPos) {
        // When the slot has neither a title nor a local top title, the list title is stored on the
        // caller's Slot as its local top title, and buildFromSlot then uses it as the slot name.
        // Without a non-null app page nothing is saved.
        if (slotList != null && slotList.getAppPage() != null) {
            if (slot != null && TextUtils.isEmpty(slot.getTitle()) && TextUtils.isEmpty(slot.getLocalTopTitle())) {
                slot.setLocalTopTitle(slotList.getTitle());
            }
            // The empty waterfall strings passed here overwrite any waterfall id and name taken
            // from the slot.
            saveReportDataToView(view, slot, slotList.getAppPage(), slotListPos, "", "");
        }
    }

    /**
     * 保存上报数据到View
     *
     * @param view        View
     * @param slot        Slot
     * @param appPage     int
     * @param slotListPos int
     */
    public static void saveReportDataToView(View view, Slot slot, int appPage, int slotListPos) {
        // Same as the six-argument form, with an empty waterfall id and name.
        saveReportDataToView(view, slot, appPage, slotListPos, "", "");
    }

    /**
     * 保存上报数据到View
     *
     * @param view        View
     * @param slot        Slot
     * @param appPage     int
     * @param slotListPos int
     */
    public static void saveReportDataToView(View view, Slot slot, int appPage, int slotListPos, String waterFallId,
        String waterFallName) {
        // Unlike the other slot paths, this one sets only the resource tag and adds no position,
        // display mode or extra rank data. It leaves the module tag as it was.
        if (slot != null && view != null) {
            try {
                AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
                buildFromSlot(aiMagicClickInfo, slot, slotListPos);
                if (slot.getLocalData() != null) {
                    buildFromItemInfo(aiMagicClickInfo, slot.getLocalData());
                }
                aiMagicClickInfo.setAppPage(appPage);
                aiMagicClickInfo.setWaterFallId(waterFallId);
                aiMagicClickInfo.setWaterFallName(waterFallName);
                view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
            } catch (RuntimeException e) {
                ExceptionLogHelper.logException(e, new StringBuilder("saveReportDataToView CauseException : "),
                    "HwLog");
            }
        }
    }

    /**
     * Gives the basic ItemInfo fields plus the position, but no channel, designer type or display
     * mode; those come only from buildFromItemInfo(Object). ThemeInfo input still gets a sprite
     * id.
     */
    public static AIMagicClickInfo buildFromItemInfo(Object data, int position) {
        AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            aiMagicClickInfo.setResId(String.valueOf(info.serviceId));
            aiMagicClickInfo.setResFileId(info.resId);
            aiMagicClickInfo.setAlgoId(info.getAlgoId());
            aiMagicClickInfo.setAlgoTraceId(info.getAlgoTraceId());
            aiMagicClickInfo.setResType(String.valueOf(info.onlineResType));
            aiMagicClickInfo.setResRecommendType(info.getResRecommendType());
            aiMagicClickInfo.setPosition(String.valueOf(position));
            aiMagicClickInfo.setResTitle(info.getTitle());
        }
        if (data instanceof ThemeInfo) {
            aiMagicClickInfo.spriteId = String.valueOf(((ThemeInfo) data).spriteHitopId);
        }
        return aiMagicClickInfo;
    }

    /**
     * Only a DesignerEntity is mapped, with the module id fixed at 4014; any other object gives an
     * empty instance.
     */
    public static AIMagicClickInfo buildFromBaseEntityInfo(Object data) {
        AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
        if (data instanceof DesignerEntity) {
            DesignerEntity info = (DesignerEntity) data;
            aiMagicClickInfo.setDesignerId(info.getDesignerId());
            aiMagicClickInfo.setDesignerName(info.getDesignerName());
            aiMagicClickInfo.setModuleId(String.valueOf(4014));
        }
        return aiMagicClickInfo;
    }

    /**
     * A null download gives an empty instance rather than null, so callers can always use the
     * result. resFileId comes from hitopId and resType from the download's type as text.
     */
    public static AIMagicClickInfo buildFromDownloadInfo(DownloadInfo downloadInfo) {
        AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
        if (downloadInfo != null) {
            aiMagicClickInfo.setResId(String.valueOf(downloadInfo.serviceId));
            aiMagicClickInfo.setResFileId(downloadInfo.hitopId);
            aiMagicClickInfo.setAlgoId(downloadInfo.getAlgoId());
            aiMagicClickInfo.setAlgoTraceId(downloadInfo.getAlgoTraceId());
            aiMagicClickInfo.setResType(String.valueOf(downloadInfo.type));
            aiMagicClickInfo.setResRecommendType(downloadInfo.getResRecommendType());
            int spriteId = downloadInfo.spriteId;
            // The operation source is recorded only together with a positive sprite id; with
            // spriteId 0 both fields stay null.
            if (spriteId > 0) {
                aiMagicClickInfo.setSpriteId(String.valueOf(spriteId));
                String operationSource = downloadInfo.operationSource;
                if (!TextUtils.isEmpty(operationSource)) {
                    aiMagicClickInfo.setOperationSource(operationSource);
                }
            }
        }
        return aiMagicClickInfo;
    }

    /**
     * A null slot or instance returns without any change.
     */
    public static void buildFromSlot(AIMagicClickInfo aiMagicClickInfo, Slot slot, int slotListPos) {
        if (slot == null || aiMagicClickInfo == null) {
            return;
        }
        // A non-empty target URL takes precedence over the target id as the source of the ad id
        // and of the resource id below.
        String targetId;
        if (TextUtils.isEmpty(slot.getTargetUrl())) {
            targetId = slot.getTargetId();
        } else {
            targetId = slot.getTargetUrl();
        }
        if (!TextUtils.isEmpty(targetId)) {
            // The rank target ids 1, 2, 3, 4 and 7 are translated through ExposureReporter
            // together with the slot's target type. The first element of a non-empty result
            // replaces the id; otherwise the raw id is kept. Every other value, a URL included,
            // passes through unchanged.
            switch (targetId) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "7":
                    String[] rankMessage = ExposureReporter.buildRankMsgFromRankType(slot.getTargetType(), targetId);
                    if (!ArrayUtils.isEmpty(rankMessage)) {
                        targetId = rankMessage[0];
                    }
                    break;
                default:
                    break;
            }
        }
        String slotTitle = slot.getLocalTopTitle();
        // A local top title, for example one copied from the slot list, wins over the slot's own
        // title. A waterfall name further down can still replace it.
        aiMagicClickInfo.setSlotName(TextUtils.isEmpty(slotTitle) ? slot.getTitle() : slotTitle);
        aiMagicClickInfo.setAdId(targetId);

        // For target 1007001 only the current module id is set, and moduleId stays null. Every
        // other target gets moduleId from rebuildSlotType; for example slotListPos 5 gives 1002.
        if (TextUtils.equals(targetId, "1007001")) {
            aiMagicClickInfo.setCurrentModuleId(String.valueOf(8004));
        } else {
            aiMagicClickInfo.setModuleId(String.valueOf(rebuildSlotType(slotListPos)));
        }

        // For resource types 1 to 5 and 94 the resolved target also serves as the resource id.
        // Other types keep whatever resId the instance already had.
        String slotType = slot.getResType();
        if (TextUtils.equals("1", slotType)
            || TextUtils.equals("4", slotType)
            || TextUtils.equals("2", slotType)
            || TextUtils.equals("5", slotType)
            || TextUtils.equals("3", slotType)
            || TextUtils.equals("94", slotType)) {
            aiMagicClickInfo.setResId(targetId);
        } else if (TextUtils.equals("1000", slotType)
            || TextUtils.equals("1001", slotType)
            || TextUtils.equals("1002", slotType)) {
            // For the three collection types the id comes from the special zone, content column or
            // rank list object when that object is present, and otherwise from the raw target id.
            // resType and moduleType then carry the slot type itself.
            String resId = getResIdForCollectFromSlot(slot, slotType);
            if (resId != null) {
                aiMagicClickInfo.setResId(resId);
            }
            aiMagicClickInfo.setResType(slotType);
            aiMagicClickInfo.setModuleType(slotType);
        }
        // The material specs object is stored as its toString text.
        if (slot.getMaterialSpecs() != null) {
            aiMagicClickInfo.setMaterialSpecs(slot.getMaterialSpecs().toString());
        }
        // Waterfall values from the slot are copied only when non-null, and a waterfall name also
        // replaces the slot name chosen above.
        if (slot.getWaterFallId() != null) {
            aiMagicClickInfo.setWaterFallId(slot.getWaterFallId());
        }
        if (slot.getWaterFallName() != null) {
            aiMagicClickInfo.setWaterFallName(slot.getWaterFallName());
            aiMagicClickInfo.setSlotName(slot.getWaterFallName());
        }
        if (slot.getTitle() != null) {
            aiMagicClickInfo.setResTitle(slot.getTitle());
        }
        // slotTargetType repeats the slot resource type string.
        if (slot.getResType() != null) {
            aiMagicClickInfo.setSlotTargetType(slot.getResType());
        }
        // Hot-rank data is applied as the last step, after all other slot fields.
        setSellPointData(slot, aiMagicClickInfo);
    }

    // Maps a slot list type to the module id used for reporting
    private static int rebuildSlotType(int type) {
        // Worked values: type 5 gives 5-2=3, then 3+999=1002; type 4 gives 1001; types 3 and
        // below, negatives included, keep the base 1 and give 1000; type 13 gives 1+13+999=1013;
        // type 99 gives 1099, while type 100 gives 1+10+999=1010; type 150 gives 1060.
        int reportType = 1;
        if (type < 13) {
            reportType = type - 2 > 1 ? type - 2 : reportType;
        } else if (type < 100) {
            reportType += type;
        } else {
            reportType += type - 90;
        }
        reportType = reportType + 999;
        return reportType;
    }

    /**
     * Works out a pair of code strings, channel first and designer type second; it returns null
     * only for a null item.
     */
    private static Pair<String, String> buildThemeChannelAndDesignerType(ItemInfo info) {
        if (info == null) {
            return null;
        }
        String resId = info.resId;
        String channel = "0";
        String designerType = "0";
        // An item with a non-empty resId gets channel 1, unless its package path contains
        // rkEncryptTheme and its status is 0, which gives channel 2. Designer type is 1 when the
        // designer contains either of the two fixed strings checked below, otherwise 2.
        if (!TextUtils.isEmpty(resId)) {
            if (!StringUtils2.contains(info.packagePath, "rkEncryptTheme")
                || info.status != 0) {
                channel = "1";
            } else {
                channel = "2";
            }
            if (StringUtils2.contains(info.designer, "示例工作室")
                || StringUtils2.contains(info.designer, "Example Studio")) {
                designerType = "1";
            } else {
                designerType = "2";
            }
        } else if (info.isPresetItem()) {
            channel = "0";
            designerType = "0";
        } else if (StringUtils2.contains(info.packagePath, "cyberTheme")) {
            channel = "4";
            designerType = "2";
        } else {
            channel = "3";
            designerType = "3";
        }
        return new Pair<>(channel, designerType);
    }

    /**
     * A null sort bean gives an empty instance.
     */
    public static AIMagicClickInfo buildFromSortInfo(SortBean sortBean) {
        AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
        if (sortBean != null) {
            aiMagicClickInfo.setAdId(sortBean.categoryId);
            // The module id comes from the sort bean's resource type, with 1 given to
            // MathUtils3.parseInt as the fallback.
            aiMagicClickInfo.setModuleId(String.valueOf(ExposureReporter
                .buildSortModelFromRes(MathUtils3.parseInt(sortBean.resType, 1))));
        }
        return aiMagicClickInfo;
    }

    /**
     * Returns null for any other type. A null result, whether from an unmatched type or from a
     * null fallback target id, leaves resId untouched in buildFromSlot.
     */
    private static String getResIdForCollectFromSlot(Slot slot, String type) {
        String resId = null;
        if (TextUtils.equals("1000", type)) {
            resId = slot.getSpecialZone() != null ? slot.getSpecialZone().getCollectionId() : slot.getTargetId();
        } else if (TextUtils.equals("1001", type)) {
            resId = slot.getContentColumn() != null ? slot.getContentColumn().getContentSectionId()
                : slot.getTargetId();
        } else if (TextUtils.equals("1002", type)) {
            resId = slot.getRanklist() != null ? slot.getRanklist().getRankListId() : slot.getTargetId();
        }
        return resId;
    }

    /**
     * Both arguments must be non-null, or nothing is copied. With type 2, module id, module type
     * and current module id are copied as they are, nulls included, and currentModuleId is read
     * straight from the field. Any other type copies only non-empty module values and first clears
     * the report's current module id, so a value from an earlier use of the same report is not
     * carried over.
     */
    public static void buildStaInfoFromReportBean(AIMagicClickInfo aiMagicClickInfo, AdReportInfo bean, int type) {
        if (aiMagicClickInfo != null && bean != null) {
            if (type == 2) {
                bean.setModuleId(aiMagicClickInfo.getModuleId());
                bean.setModuleType(aiMagicClickInfo.getModuleType());
                bean.setCurrentModuleId(aiMagicClickInfo.currentModuleId);
            } else {
                if (!TextUtils.isEmpty(aiMagicClickInfo.getModuleId())) {
                    bean.setModuleId(aiMagicClickInfo.getModuleId());
                }
                if (!TextUtils.isEmpty(aiMagicClickInfo.getModuleType())) {
                    bean.setModuleType(aiMagicClickInfo.getModuleType());
                }
                bean.setCurrentModuleId(null);
                if (!TextUtils.isEmpty(aiMagicClickInfo.getCurrentModuleId())) {
                    bean.setCurrentModuleId(aiMagicClickInfo.getCurrentModuleId());
                }
            }
            // From here most fields follow one rule: an empty value leaves whatever the report
            // already held.
            if (!TextUtils.isEmpty(aiMagicClickInfo.getResId())) {
                bean.setResId(aiMagicClickInfo.getResId());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getResType())) {
                bean.setResType(aiMagicClickInfo.getResType());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getResFileId())) {
                bean.setResFileId(aiMagicClickInfo.getResFileId());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getAdId())) {
                bean.setAdId(aiMagicClickInfo.getAdId());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getSlotName())) {
                bean.setSlotTitle(aiMagicClickInfo.getSlotName());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getAdCloseType())) {
                bean.setAdCloseType(aiMagicClickInfo.getAdCloseType());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getAdDisplayType())) {
                bean.setAdDisplayType(aiMagicClickInfo.getAdDisplayType());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getAdSlotId())) {
                bean.setAdSlotId(aiMagicClickInfo.getAdSlotId());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getSplashType())) {
                bean.setSplashType(aiMagicClickInfo.getSplashType());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getMaterialSpecs())) {
                bean.setMaterialSpecs(aiMagicClickInfo.getMaterialSpecs());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getWaterFallId())) {
                bean.setWaterFallId(aiMagicClickInfo.getWaterFallId());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getWaterFallName())) {
                bean.setWaterFallName(aiMagicClickInfo.getWaterFallName());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getThemeType())) {
                bean.themeType = aiMagicClickInfo.getThemeType();
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getProductId())) {
                bean.productId = aiMagicClickInfo.getProductId();
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getStatusAIMagicTheme())) {
                bean.statusAIMagicTheme = aiMagicClickInfo.getStatusAIMagicTheme();
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getTemplateResId())) {
                bean.templateResId = aiMagicClickInfo.getTemplateResId();
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getGenResType())) {
                bean.genResType = aiMagicClickInfo.getGenResType();
            }
            // needInputFile, genResSubType and templateResType break that rule: when they are
            // absent they are reset to the empty string, so the report never keeps an old value.
            if (!TextUtils.isEmpty(aiMagicClickInfo.getNeedInputFile())) {
                bean.needInputFile = aiMagicClickInfo.getNeedInputFile();
            } else {
                bean.needInputFile = "";
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getGenResSubType())) {
                bean.genResSubType = aiMagicClickInfo.getGenResSubType();
            } else {
                bean.genResSubType = "";
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.templateResType)) {
                bean.templateResType = aiMagicClickInfo.templateResType;
            } else {
                bean.templateResType = "";
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getTitle())) {
                bean.title = aiMagicClickInfo.getTitle();
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getTemplateHitopId())) {
                bean.templateHitopId = aiMagicClickInfo.getTemplateHitopId();
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getShareChannelId())) {
                bean.setShareChannelID(aiMagicClickInfo.getShareChannelId());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getPosition())) {
                bean.setPosition(aiMagicClickInfo.getPosition());
            }
            // Rank fields are always overwritten; see buildSellPointData.
            buildSellPointData(aiMagicClickInfo, bean);
            if (!TextUtils.isEmpty(aiMagicClickInfo.getResTitle())) {
                bean.setResTitle(aiMagicClickInfo.getResTitle());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getParentResId())) {
                bean.setParentResId(aiMagicClickInfo.getParentResId());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getParentResTitle())) {
                bean.setParentResTitle(aiMagicClickInfo.getParentResTitle());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getParentResType())) {
                bean.setParentResType(aiMagicClickInfo.getParentResType());
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getSearchModuleId())) {
                bean.searchModuleId = aiMagicClickInfo.getSearchModuleId();
            }
            // A zero or negative exposure time is not copied.
            if (aiMagicClickInfo.getExposureTime() > 0) {
                bean.setExposureTime(String.valueOf(aiMagicClickInfo.getExposureTime()));
            }
            if (!TextUtils.isEmpty(aiMagicClickInfo.getDisplayMode())) {
                bean.setDisplayMode(aiMagicClickInfo.getDisplayMode());
            }
            // The algorithm ids and the recommend type are passed to the setters as they are,
            // nulls included. The start mode is read from StartupTracker on every call.
            bean.setAlgoId(aiMagicClickInfo.getAlgoId());
            bean.setAlgoTraceId(aiMagicClickInfo.getAlgoTraceId());
            bean.setResRecommendType(aiMagicClickInfo.getResRecommendType());
            bean.startMode = StartupTracker.getInstance().getStartMode();
        }
    }

    /**
     * Both arguments must be non-null. All four rank fields of the report are rewritten: without a
     * rank id the flag is "0", and a missing id, position or name becomes the empty string. The
     * flag comes from the rank id, not from isDivideRank.
     */
    public static void buildSellPointData(AIMagicClickInfo aiMagicClickInfo, AdReportInfo bean) {
        if (!TextUtils.isEmpty(aiMagicClickInfo.getDivideRankId())) {
            bean.divideRankId = aiMagicClickInfo.getDivideRankId();
            bean.isDivideRank = "1";
        } else {
            bean.divideRankId = "";
            bean.isDivideRank = "0";
        }
        if (!TextUtils.isEmpty(aiMagicClickInfo.getDivideRankPosition())) {
            bean.divideRankPosition = aiMagicClickInfo.getDivideRankPosition();
        } else {
            bean.divideRankPosition = "";
        }
        if (!TextUtils.isEmpty(aiMagicClickInfo.getDivideRankName())) {
            bean.divideRankName = aiMagicClickInfo.getDivideRankName();
        } else {
            bean.divideRankName = "";
        }
    }

    /**
     * Starts from buildFromDownloadInfo, then replaces resId with the hitop id, so resId and
     * resFileId end up equal, and sets themeType to "1". The template hitop id is set only when
     * non-empty. A null download gives an empty instance.
     */
    public static AIMagicClickInfo buildTemplateBeanFromDownloadInfo(DownloadInfo downloadInfo) {
        AIMagicClickInfo templateBean = buildFromDownloadInfo(downloadInfo);
        if (downloadInfo != null) {
            templateBean.setResId(downloadInfo.hitopId);
            templateBean.setThemeType("1");
            templateBean.setTitle(downloadInfo.title);
            if (!TextUtils.isEmpty(downloadInfo.templateHitopId)) {
                templateBean.setTemplateHitopId(downloadInfo.templateHitopId);
            }
        }
        return templateBean;
    }

    /**
     * Like the ItemInfo saveReportDataToView but without display mode or rank data.
     */
    public static void saveDesignerReportDataToView(ItemInfo info, View view, int categary, int position) {
        if (info != null && view != null) {
            AIMagicClickInfo aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfoWithPosition(info, position);
            view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
            view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
        }
    }

    /**
     * The rank id and rank type are resolved through ExposureReporter. The first element of a
     * non-empty result becomes both module id and ad id; otherwise both stay null, as
     * buildFromItemInfo leaves them.
     */
    public static void saveRankDataToView(ItemInfo info, View view, int rankId, String rankType) {
        if (info != null && view != null) {
            String[] rankMessage = ExposureReporter.buildRankMsgFromRankType(String.valueOf(rankId), rankType);
            AIMagicClickInfo aiMagicClickInfo = buildFromItemInfo(info);
            if (!ArrayUtils.isEmpty(rankMessage)) {
                aiMagicClickInfo.setModuleId(rankMessage[0]);
                aiMagicClickInfo.setAdId(rankMessage[0]);
            }
            aiMagicClickInfo.setDisplayMode(String.valueOf(info.getShowNameOrPrice()));
            view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
            view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
        }
    }

    /**
     * The slot list supplies title, slot id and display mode. categary becomes appPage, and
     * slotListPos is stored both as slotType text and, through buildFromSlot, as the rebuilt
     * module id.
     */
    public static void saveReportDataToViewWithSlotList(View view, Slot slot, SlotList list, int categary,
        int slotListPos, int position) {
        if (slot != null && view != null) {
            try {
                AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
                buildFromSlot(aiMagicClickInfo, slot, slotListPos);
                if (slot.getLocalData() != null) {
                    buildFromItemInfo(aiMagicClickInfo, slot.getLocalData());
                }
                // A non-empty list title overrides the slot name from buildFromSlot, a waterfall
                // name included.
                if (!TextUtils.isEmpty(list.getTitle())) {
                    aiMagicClickInfo.setSlotName(list.getTitle());
                }
                if (!TextUtils.isEmpty(list.getSlotId())) {
                    aiMagicClickInfo.setSlotId(list.getSlotId());
                }
                aiMagicClickInfo.setSlotType(String.valueOf(slotListPos));
                aiMagicClickInfo.setAppPage(categary);
                aiMagicClickInfo.setPosition(String.valueOf(position));
                aiMagicClickInfo.setDisplayMode(String.valueOf(list.getDisplayMode()));
                view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
                view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
            } catch (RuntimeException e) {
                ExceptionLogHelper.logException(e, new StringBuilder("saveReportDataToView CauseException : "),
                    "HwLog");
            }
        }
    }

    /**
     * Picks a current module through ModuleManager from what the slot carries: a second tag id
     * picks the category module, getSearchLatest the search result module, and a designer id the
     * designer detail module. Each is given the rank list type as text.
     */
    public static void saveReportKeyWordToView(ItemInfo info, View view, int position, ItemSlot slot) {
        if (info != null && view != null) {
            AIMagicClickInfo aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfoWithPosition(info, position);
            aiMagicClickInfo.setDisplayMode(String.valueOf(info.getShowNameOrPrice()));
            if (slot != null) {
                aiMagicClickInfo.setKeyword(slot.getKeyWord());
                if (!TextUtils.isEmpty(slot.getSecondTagId())) {
                    ModuleManager.INSTANCE.buildCategoryCurrentModule(
                        aiMagicClickInfo,
                        String.valueOf(slot.getRankListType()));
                }
                if (slot.getSearchLatest()) {
                    ModuleManager.INSTANCE.buildSearchResultCurrentModule(aiMagicClickInfo);
                }
                if (!TextUtils.isEmpty(slot.getDesignerId())) {
                    ModuleManager.INSTANCE.buildDesignerDetailCurrentModule(
                        aiMagicClickInfo,
                        String.valueOf(slot.getRankListType()));
                }
                // The rank module is the fallback, used only when none of the checks above left a
                // current module id.
                if (TextUtils.isEmpty(aiMagicClickInfo.getCurrentModuleId())) {
                    ModuleManager.INSTANCE.buildRankCurrentModule(aiMagicClickInfo,
                        String.valueOf(slot.getRankListType()));
                }
            }
            // Rank data from the item is added after the module has been chosen.
            setSellPointData(info, aiMagicClickInfo);
            view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
            view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
        }
    }

    public static void saveReportToView(ItemInfo info, View view, int position, String slotTitle) {
        if (info != null && view != null) {
            AIMagicClickInfo aiMagicClickInfo = AIMagicClickInfo.buildFromItemInfoWithPosition(info, position);
            aiMagicClickInfo.setDisplayMode(String.valueOf(info.getShowNameOrPrice()));
            // The title is stored as given, so a null slotTitle leaves slotName null.
            aiMagicClickInfo.setSlotName(slotTitle);
            setSellPointData(info, aiMagicClickInfo);
            view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
            view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
        }
    }

    /**
     * The position field receives appPage as text and the appPage field receives slotListPos. Id,
     * title and keyword are stored as given. A RuntimeException is logged, and the view keeps its
     * old tags.
     */
    public static void saveRingReportDataToView(View view, RingToneBean bean, int appPage, int resType, int slotListPos,
        int position, String keyWord) {
        if (bean != null && view != null) {
            try {
                AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
                aiMagicClickInfo.setResId(bean.getId());
                aiMagicClickInfo.setTitle(bean.getTitle());
                aiMagicClickInfo.setPosition(String.valueOf(appPage));
                aiMagicClickInfo.setResType(String.valueOf(resType));
                aiMagicClickInfo.setAppPage(slotListPos);
                aiMagicClickInfo.setKeyword(keyWord);
                view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
                view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
            } catch (RuntimeException e) {
                ExceptionLogHelper.logException(e, new StringBuilder("saveReportDataToView CauseException : "),
                    "HwLog");
            }
        }
    }

    /**
     * 保存视频铃声上报数据
     *
     * @param view 模块对象
     * @param resId String 资源id
     * @param title String 标题
     * @param appPage int 对应的位置
     * @param resType int 类型
     * @param clickPosition int 分类id
     * @param slotListPos int 模块对应type
     */
    public static void saveVideoRingtoneReportDataToView(View view, String resId, String title, int appPage, int resType, int clickPosition, int slotListPos) {
        // Catches any Exception, checked ones included, and logs it through ErrorLogHelper. An
        // empty resId or a null view does nothing.
        try {
            if (!TextUtils.isEmpty(resId) && view != null) {
                AIMagicClickInfo aiMagicClickInfo = new AIMagicClickInfo();
                aiMagicClickInfo.setResId(resId);
                aiMagicClickInfo.setTitle(title);
                aiMagicClickInfo.setPosition(String.valueOf(appPage));
                aiMagicClickInfo.setResType(String.valueOf(resType));
                // appPage and moduleId are set only for positive arguments; for example
                // slotListPos 6 gives 6-2=4, then 4+999=1003.
                if (clickPosition > 0) {
                    aiMagicClickInfo.setAppPage(clickPosition);
                }
                if (slotListPos > 0) {
                    aiMagicClickInfo.setModuleId(String.valueOf(rebuildSlotType(slotListPos)));
                }
                view.setTag(R.id.tag_resource_info, aiMagicClickInfo);
                view.setTag(R.id.tag_resource_module_info, aiMagicClickInfo);
            }
        } catch (Exception e) {
            ErrorLogHelper.logException(e, new StringBuilder("saveVideoRingtoneReportDataToView CauseException: "),
                "HwLog");
        }
    }

    /**
     * Two instances are equal when their hash codes match; any other object falls back to Object
     * identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof AIMagicClickInfo){
            return hashCode() == obj.hashCode();
        }else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Only these five fields take part in hashing and equality, so records that differ only in
        // position, title or display mode compare equal.
        return Objects.hash(resId, resType, moduleId, adId, slotName);
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getMashType() {
        return mashType;
    }

    public void setMashType(String mashType) {
        this.mashType = mashType;
    }

    /**
     * saveReportKeyWordToView checks this to decide whether the rank module fallback runs.
     */
    public String getCurrentModuleId() {
        return currentModuleId;
    }

    public void setCurrentModuleId(String currentModuleId) {
        this.currentModuleId = currentModuleId;
    }

    public String getSearchModuleId() {
        return searchModuleId;
    }

    public void setSearchModuleId(String searchModuleId) {
        this.searchModuleId = searchModuleId;
    }

    public String getWaterFallId() {
        return waterFallId;
    }

    public void setWaterFallId(String waterFallId) {
        this.waterFallId = waterFallId;
    }

    public String getWaterFallName() {
        return waterFallName;
    }

    public void setWaterFallName(String waterFallName) {
        this.waterFallName = waterFallName;
    }

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public String getTemplateHitopId() {
        return templateHitopId;
    }

    public void setTemplateHitopId(String templateHitopId) {
        this.templateHitopId = templateHitopId;
    }

    public String getAlgoTraceId() {
        return algoTraceId;
    }

    public void setAlgoTraceId(String algoTraceId) {
        this.algoTraceId = algoTraceId;
    }

    public String getAlgoId() {
        return algoId;
    }

    public void setAlgoId(String algoId) {
        this.algoId = algoId;
    }

    public String getResRecommendType() {
        return resRecommendType;
    }

    public void setResRecommendType(String resRecommendType) {
        this.resRecommendType = resRecommendType;
    }

    public String getOperationSource() {
        return operationSource;
    }

    public void setOperationSource(String operationSource) {
        this.operationSource = operationSource;
    }

    public String getSwitchStateTheme() {
        return switchStateTheme;
    }

    public void setSwitchStateTheme(String switchStateTheme) {
        this.switchStateTheme = switchStateTheme;
    }

    public String getSwitchStateWallpaper() {
        return switchStateWallpaper;
    }

    public void setSwitchStateWallpaper(String switchStateWallpaper) {
        this.switchStateWallpaper = switchStateWallpaper;
    }

    public String getSwitchStatePendant() {
        return switchStatePendant;
    }

    public void setSwitchStatePendant(String switchStatePendant) {
        this.switchStatePendant = switchStatePendant;
    }

    public String getThemeResId() {
        return themeResId;
    }

    public void setThemeResId(String themeResId) {
        this.themeResId = themeResId;
    }

    public String getCountryAreaGroupId() {
        return countryAreaGroupId;
    }

    public void setCountryAreaGroupId(String countryAreaGroupId) {
        this.countryAreaGroupId = countryAreaGroupId;
    }

    public String getLastModuleId() {
        return lastModuleId;
    }

    public void setLastModuleId(String lastModuleId) {
        this.lastModuleId = lastModuleId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderIdBiz() {
        return orderIdBiz;
    }

    public void setOrderIdBiz(String orderIdBiz) {
        this.orderIdBiz = orderIdBiz;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getScreenPage() {
        return screenPage;
    }

    public void setScreenPage(String screenPage) {
        this.screenPage = screenPage;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getResLevel() {
        return resLevel;
    }

    public void setResLevel(String resLevel) {
        this.resLevel = resLevel;
    }

    public String getMagicBabyHomePageId() {
        return magicBabyHomePageId;
    }

    public void setMagicBabyHomePageId(String magicBabyHomePageId) {
        this.magicBabyHomePageId = magicBabyHomePageId;
    }

    public String getArtificialId() {
        return artificialId;
    }

    public void setArtificialId(String artificialId) {
        this.artificialId = artificialId;
    }

    public String getSpriteId() {
        return spriteId;
    }

    public void setSpriteId(String spriteId) {
        this.spriteId = spriteId;
    }

    public String getSlotTargetType() {
        return slotTargetType;
    }

    public void setSlotTargetType(String slotTargetType) {
        this.slotTargetType = slotTargetType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public String getSplashType() {
        return splashType;
    }

    public void setSplashType(String splashType) {
        this.splashType = splashType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getModuleSubType() {
        return moduleSubType;
    }

    public void setModuleSubType(String moduleSubType) {
        this.moduleSubType = moduleSubType;
    }

    public String getGenResSubType() {
        return genResSubType;
    }

    public void setGenResSubType(String genResSubType) {
        this.genResSubType = genResSubType;
    }

    public String getTemplateResId() {
        return templateResId;
    }

    public void setTemplateResId(String templateResId) {
        this.templateResId = templateResId;
    }

    public String getStatusAIMagicTheme() {
        return statusAIMagicTheme;
    }

    public void setStatusAIMagicTheme(String statusAIMagicTheme) {
        this.statusAIMagicTheme = statusAIMagicTheme;
    }

    public String getGenResType() {
        return genResType;
    }

    public void setGenResType(String genResType) {
        this.genResType = genResType;
    }

    public String getNeedInputFile() {
        return needInputFile;
    }

    public void setNeedInputFile(String needInputFile) {
        this.needInputFile = needInputFile;
    }

    /**
     * buildStaInfoFromReportBean reads the field directly rather than through this getter.
     */
    public String getTemplateResType() {
        return templateResType;
    }

    public void setTemplateResType(String templateResType) {
        this.templateResType = templateResType;
    }

    public String getIsDivideRank() {
        return isDivideRank;
    }

    public void setIsDivideRank(String isDivideRank) {
        this.isDivideRank = isDivideRank;
    }

    public String getDivideRankId() {
        return divideRankId;
    }

    public void setDivideRankId(String divideRankId) {
        this.divideRankId = divideRankId;
    }

    public String getDivideRankPosition() {
        return divideRankPosition;
    }

    public void setDivideRankPosition(String divideRankPosition) {
        this.divideRankPosition = divideRankPosition;
    }

    public String getDivideRankName() {
        return divideRankName;
    }

    public void setDivideRankName(String divideRankName) {
        this.divideRankName = divideRankName;
    }

    public String getResChannel() {
        return resChannel;
    }

    public void setResChannel(String resChannel) {
        this.resChannel = resChannel;
    }

    public String getResTitle() {
        return resTitle;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    public String getParentResId() {
        return parentResId;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    public String getParentResTitle() {
        return parentResTitle;
    }

    public void setParentResTitle(String parentResTitle) {
        this.parentResTitle = parentResTitle;
    }

    public String getParentResType() {
        return parentResType;
    }

    public void setParentResType(String parentResType) {
        this.parentResType = parentResType;
    }

    /**
     * Zero means unset, and the report copy then skips it.
     */
    public long getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public long getExposureStart() {
        return exposureStart;
    }

    public void setExposureStart(long exposureStart) {
        this.exposureStart = exposureStart;
    }

    public String getBottomMenuId() {
        return bottomMenuId;
    }

    public void setBottomMenuId(String bottomMenuId) {
        this.bottomMenuId = bottomMenuId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getModulePosition() {
        return modulePosition;
    }

    public void setModulePosition(String modulePosition) {
        this.modulePosition = modulePosition;
    }

    public String getModuleViewType() {
        return moduleViewType;
    }

    public void setModuleViewType(String moduleViewType) {
        this.moduleViewType = moduleViewType;
    }

    public String getShareChannelId() {
        return shareChannelId;
    }

    public void setShareChannelId(String shareChannelId) {
        this.shareChannelId = shareChannelId;
    }

    /**
     * Returns the text form of the position, or null when no builder set one.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdCloseType() {
        return adCloseType;
    }

    public void setAdCloseType(String adCloseType) {
        this.adCloseType = adCloseType;
    }

    public String getAdDisplayType() {
        return adDisplayType;
    }

    public void setAdDisplayType(String adDisplayType) {
        this.adDisplayType = adDisplayType;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getMaterialSpecs() {
        return materialSpecs;
    }

    public void setMaterialSpecs(String materialSpecs) {
        this.materialSpecs = materialSpecs;
    }

    /**
     * Null for slots whose target resolved to 1007001, because buildFromSlot then sets only the
     * current module id.
     */
    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResFileId() {
        return resFileId;
    }

    public void setResFileId(String resFileId) {
        this.resFileId = resFileId;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public int getRedCount() {
        return redCount;
    }

    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    /**
     * Returns 0 when no save method set a page.
     */
    public int getAppPage() {
        return appPage;
    }

    public void setAppPage(int appPage) {
        this.appPage = appPage;
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The report uses this as its slot title, and it is one of the five hashed fields.
     */
    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getResDesignerType() {
        return resDesignerType;
    }

    public void setResDesignerType(String resDesignerType) {
        this.resDesignerType = resDesignerType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Set only from a non-empty SlotList slot id in saveReportDataToViewWithSlotList.
     */
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
