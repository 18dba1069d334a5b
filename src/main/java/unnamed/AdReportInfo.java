/*
 * Holds the values of one report event as a flat set of fields that Gson maps to JSON keys through
 * @SerializedName, and most values are kept as strings. Callers fill an instance through setters,
 * or by writing its public fields directly, and read it back through getters. Some setters return
 * the instance for chaining and others return void. The three build methods copy groups of fields
 * from another instance: module and slot fields (with a rule that passes the current module id on
 * as the last module id) and resource fields. No method checks a value, except the int overloads
 * that turn ids into decimal strings and the empty checks in buildTargetModuleInfo.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The class declares no constructor, so a new instance starts with every field null except
 * widgetSize, which starts at 0. Instances are mutable and are filled piece by piece before use.
 */
public class AdReportInfo {
    String currentModuleId;
    /**
     * Package-private, so code outside the package reaches it only through getAction and the
     * chaining setAction.
     */
    @SerializedName("action")
    String action;
    /**
     * Public with no accessor here, so callers read and write it as a field. Being a String, Gson
     * writes it as a JSON string rather than a number.
     */
    @SerializedName("actual_price")
    public String actualPrice;
    @SerializedName("ad_close_type")
    private String adCloseType;
    @SerializedName("ad_display_type")
    private String adDisplayType;
    @SerializedName("ad_event_report_id")
    public String adEventReportId;
    @SerializedName("ad_event_type")
    public String adEventType;
    @SerializedName("ad_id")
    private String adId;
    /**
     * Counts such as this one are held as Strings, so Gson writes them quoted. A numeric value
     * must be converted before it is stored.
     */
    @SerializedName("ad_req_nums")
    public String adReqNums;
    @SerializedName("ad_req_type")
    public String adReqType;
    @SerializedName("ad_rsp_code")
    public String adRspCode;
    @SerializedName("ad_rsp_num")
    public String adRspNum;
    @SerializedName("ad_show_num")
    public String adShowNum;
    @SerializedName("ad_slot_id")
    private String adSlotId;
    @SerializedName("ad_type")
    private String adType;
    @SerializedName("ad_type_for_free")
    public String adTypeForFree;
    @SerializedName("ads_id")
    private String adsId;
    @SerializedName("ai_recommend_type")
    private String aiRecommendType;
    @SerializedName("algo_id")
    private String algoId;
    @SerializedName("algo_trace_id")
    private String algoTraceId;
    /**
     * The key mixes cases exactly as written ("app_Page"). JSON keys are case-sensitive, so the
     * annotation, not the Java name, fixes what consumers see.
     */
    @SerializedName("app_Page")
    public String appPage;
    @SerializedName("artificial_id")
    public String artificialId;
    /**
     * Boxed Integer rather than int, so an instance that never sets it stays null. With default
     * Gson settings a null field is left out of the JSON instead of being written as 0.
     */
    @SerializedName("banner_advertising_ratio_type")
    public Integer bannerAdvertisingRatioType;
    @SerializedName("bottom_menu_id")
    public String bottomMenuId;
    @SerializedName("bottom_sheet_state")
    public String bottomSheetState;
    @SerializedName("bubble_click_type")
    public String bubbleClickType;
    @SerializedName("bubble_close_type")
    public String bubbleCloseType;
    @SerializedName("button_style")
    public String buttonStyle;
    @SerializedName("button_type")
    public String buttonType;
    /**
     * Another key with mixed casing ("buttons_Exposure"). Renaming the Java field leaves the key
     * unchanged, but editing the annotation changes the output.
     */
    @SerializedName("buttons_Exposure")
    public String buttonsExposure;
    @SerializedName("category_reports")
    private String categoryReports;
    @SerializedName("clickBtnContent")
    public String clickBtnContent;
    @SerializedName("click_free_type")
    public String clickFreeType;
    @SerializedName("click_from")
    public String clickFrom;
    @SerializedName("clickLink")
    public String clickLink;
    @SerializedName("click_type")
    public String clickType;
    /**
     * Package-private, like several fields without the public modifier. Outside the package it is
     * reached only through getCloseRenewType and setCloseRenewType.
     */
    @SerializedName("close_renew_type")
    String closeRenewType;
    @SerializedName("componentH5Url")
    public String componentH5Url;
    /**
     * Long, so Gson writes it as a JSON number, unlike durationMs, durationTime, startTime and
     * endTime, which are Strings and are written quoted.
     */
    @SerializedName("consume_time")
    public Long consumeTime;
    @SerializedName("country_area_group_id")
    public String countryAreaGroupId;
    @SerializedName("days")
    public String days;
    @SerializedName("days_unit")
    public String daysUnit;
    @SerializedName("description")
    public String description;
    @SerializedName("designer_id")
    private String designerId;
    @SerializedName("detail_button_groupId")
    public String detailButtonGroupId;
    @SerializedName("detail_button_type")
    public String detailButtonType;
    @SerializedName("device_info")
    private String deviceInfo;
    @SerializedName("dialog_content")
    public String dialogContent;
    @SerializedName("dialogFrom")
    public String dialogFrom;
    @SerializedName("dialogSubType")
    public String dialogSubType;
    @SerializedName("dialog_type")
    String dialogType;
    @SerializedName("display_mode")
    String displayMode;
    @SerializedName("divide_rank_id")
    public String divideRankId;
    @SerializedName("divide_rank_name")
    public String divideRankName;
    @SerializedName("divide_rank_position")
    public String divideRankPosition;
    @SerializedName("diy_apply_type")
    private String diyApplyType;
    @SerializedName("ds_type")
    private String dsType;
    /**
     * A String despite holding a duration, so it is written quoted and carries no unit check.
     */
    @SerializedName("duration_ms")
    public String durationMs;
    @SerializedName("duration_time")
    public String durationTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("enter_from")
    public String enterFrom;
    @SerializedName("enter_type")
    public String enterType;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("event_type")
    private String eventType;
    @SerializedName("exit_type")
    private String exitType;
    @SerializedName("expired")
    public String expired;
    /**
     * Held as a String, while googleadexposuretime and impTime are Longs. Nearby time values
     * therefore come out as a mix of JSON strings and numbers.
     */
    @SerializedName("exposure_time")
    String exposureTime;
    @SerializedName("fai_type")
    private String faiType;
    @SerializedName("file_size")
    public String fileSize;
    /**
     * The Java name uses "ID" while the key is "filter_id". Search for the key, not the field
     * name, when matching the JSON output.
     */
    @SerializedName("filter_id")
    private String filterID;
    @SerializedName("filter_type")
    private String filterType;
    @SerializedName("first_level_tag_id")
    public String firstLevelTagId;
    @SerializedName("first_level_tag_name")
    public String firstLevelTagName;
    @SerializedName("free_claim_type")
    public String freeClaimType;
    @SerializedName("free_receive_task_model_type")
    private String freeReceiveTaskModelType;
    @SerializedName("freedialog_button_type")
    public String freedialogButtonType;
    @SerializedName("from_ai_magic")
    public String fromAiMagic;
    @SerializedName("gen_fail_num")
    public String genFailNum;
    @SerializedName("gen_res_sub_type")
    public String genResSubType;
    @SerializedName("gen_res_type")
    public String genResType;
    @SerializedName("gen_scene_type")
    public String genSceneType;
    @SerializedName("gen_success_num")
    public String genSuccessNum;
    @SerializedName("gene_result_status")
    public String geneResultStatus;
    @SerializedName("gold_coin_ad_id")
    public String goldCoinAdId;
    @SerializedName("gold_coin_ad_req_num")
    public String goldCoinAdReqNum;
    @SerializedName("gold_coin_ad_rsp_code")
    public String goldCoinAdRspCode;
    @SerializedName("gold_coin_ad_rsp_num")
    public String goldCoinAdRspNum;
    @SerializedName("gold_coin_ad_show_num")
    public String goldCoinAdShowNum;
    @SerializedName("gold_coin_ad_slot_id")
    public String goldCoinAdSlotId;
    /**
     * Long and nullable. It stays out of default Gson output until setGoogleadexposuretime stores
     * a value.
     */
    @SerializedName("googlead_exposuretime")
    private Long googleadexposuretime;
    @SerializedName("has_more")
    private String hasMore;
    @SerializedName("icon_type")
    private String iconType;
    @SerializedName("image_id")
    private String imageId;
    /**
     * Package-private Long. Its key "impTime" is camelCase, unlike the snake_case keys around it.
     */
    @SerializedName("impTime")
    Long impTime;
    @SerializedName("is_aidl")
    private String isAidl;
    /**
     * Boolean, not boolean, so it has three states: true, false and null. Null is omitted under
     * default Gson settings.
     */
    @SerializedName("isBypassLock")
    public Boolean isBypassLock;
    @SerializedName("is_divide_rank")
    public String isDivideRank;
    @SerializedName("is_magicbaby_tryuse")
    public String isMagicbabyTryuse;
    @SerializedName("is_related")
    public String isRelated;
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("keyword_touch_entrance_click_type")
    public String keywordTouchEntranceClickType;
    @SerializedName("last_module_id")
    String lastModuleId;
    @SerializedName("login_channel")
    private String loginChannel;
    @SerializedName("login_type")
    private String loginType;
    /**
     * The field is named marketTracking but the key is "marketing_tracking". The getter and setter
     * use the field name.
     */
    @SerializedName("marketing_tracking")
    private String marketTracking;
    @SerializedName("materialSpecs")
    String materialSpecs;
    @SerializedName("mealId")
    public String mealId;
    @SerializedName("mealType")
    public String mealType;
    /**
     * Boxed Integer that setMemberShipStatus fills from an int. No method here sets it back to
     * null.
     */
    @SerializedName("member_ship_status")
    public Integer memberShipStatus;
    /**
     * Copied by both build methods from their source, and set directly by the two setModuleId
     * overloads.
     */
    @SerializedName("module_id")
    String moduleId;
    @SerializedName("module_name")
    String moduleName;
    @SerializedName("module_type")
    String moduleType;
    @SerializedName("need_input_file")
    public String needInputFile;
    @SerializedName("notExposedReason")
    public String notExposedReason;
    /**
     * The key is "from", not "open_from", so the JSON shows this value under a name that does not
     * match the field.
     */
    @SerializedName("from")
    private String openFrom;
    /**
     * Written to JSON under "external_id" even though the Java name is openId.
     */
    @SerializedName("external_id")
    private String openId;
    /**
     * Written to JSON under "external_type". The getter and setter keep the openType name.
     */
    @SerializedName("external_type")
    private String openType;
    @SerializedName("operation_from")
    private String operationFrom;
    @SerializedName("operation_source")
    public String operationSource;
    /**
     * Key "order_id". Do not confuse it with orderIdBiz just below, which is public and goes out
     * under "order_id_biz".
     */
    @SerializedName("order_id")
    private String orderID;
    @SerializedName("order_id_biz")
    public String orderIdBiz;
    @SerializedName("order_price")
    private String orderPrice;
    @SerializedName("overseaad_type")
    private String overseaadType;
    @SerializedName("page_source")
    private String pageSource;
    @SerializedName("parent_res_id")
    private String parentResId;
    @SerializedName("parent_res_title")
    private String parentResTitle;
    @SerializedName("parent_res_type")
    private String parentResType;
    @SerializedName("popupId")
    public String popupId;
    @SerializedName("position")
    private String position;
    @SerializedName("price")
    public String price;
    @SerializedName("product_id")
    public String productId;
    /**
     * Boxed Integer filled by setRedCount from an int. It is omitted from default Gson output
     * until that setter runs.
     */
    @SerializedName("red_count")
    public Integer redCount;
    @SerializedName("report_event_type")
    private String reportEventType;
    @SerializedName("res_channel")
    private String resChannel;
    @SerializedName("res_designer_type")
    private String resDesignerType;
    @SerializedName("res_file_id")
    private String resFileId;
    @SerializedName("res_id")
    private String resId;
    @SerializedName("resIdList")
    public String resIdList;
    @SerializedName("res_level")
    public String resLevel;
    @SerializedName("res_name")
    private String resName;
    @SerializedName("res_recommend_type")
    private String resRecommendType;
    @SerializedName("res_title")
    private String resTitle;
    @SerializedName("res_type")
    private String resType;
    @SerializedName("result_code")
    private String resultCode;
    /**
     * The field and its accessors say "Msg" but the key is "result_info", while resultCode keeps
     * the matching key "result_code".
     */
    @SerializedName("result_info")
    private String resultMsg;
    @SerializedName("result_type")
    public String resultType;
    @SerializedName("retention_dialog_type")
    String retentionDialogType;
    @SerializedName("screen_page")
    public String screenPage;
    @SerializedName("search_content")
    private String searchContent;
    @SerializedName("search_id")
    private String searchID;
    @SerializedName("search_mode")
    private String searchMode;
    @SerializedName("search_module_id")
    public String searchModuleId;
    @SerializedName("search_result_count")
    private String searchResultCount;
    @SerializedName("search_stamp")
    private String searchStamp;
    @SerializedName("search_tab_id")
    public String searchTabId;
    @SerializedName("search_type")
    public String searchType;
    @SerializedName("second_level_tag_id")
    public String secondLevelTagId;
    @SerializedName("second_level_tag_name")
    public String secondLevelTagName;
    @SerializedName("share_channel_id")
    private String shareChannelID;
    @SerializedName("showBubbleViewPosition")
    public String showBubbleViewPosition;
    @SerializedName("show_text")
    private String showText;
    @SerializedName("slid_depth_position")
    private String slidDepthPosition;
    /**
     * Package-private. Its key "slotId" is separate from adSlotId ("ad_slot_id") and
     * goldCoinAdSlotId ("gold_coin_ad_slot_id"), so each slot id lands under its own key.
     */
    @SerializedName("slotId")
    String slotId;
    @SerializedName("slotTargetType")
    String slotTargetType;
    @SerializedName("slot_title")
    private String slotTitle;
    @SerializedName("slotType")
    public String slotType;
    @SerializedName("sort_type")
    public String sortType;
    /**
     * The key is "sp_id", not "source_id". It is set through the chaining setSourceId.
     */
    @SerializedName("sp_id")
    String sourceId;
    @SerializedName("source_res_id")
    private String sourceResId;
    @SerializedName("splash_ad_data_type")
    private String splashAdDataType;
    @SerializedName("splash_ad_exposure")
    private String splashAdExposure;
    @SerializedName("splash_ad_request_type")
    private String splashAdRequestType;
    @SerializedName("splash_ad_result")
    private String splashAdResult;
    @SerializedName("splash_report_id")
    private String splashReportId;
    @SerializedName("splash_state")
    private String splashState;
    @SerializedName("splash_type")
    private String splashType;
    @SerializedName("sprite_apply_state")
    public String spriteApplyState;
    @SerializedName("sprite_res_id")
    public String spriteResId;
    @SerializedName("start_mode")
    public String startMode;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("status_ai_magic_theme")
    public String statusAIMagicTheme;
    @SerializedName("switch_name")
    private String switchName;
    @SerializedName("switch_state")
    private String switchState;
    @SerializedName("switch_state_pendant")
    public String switchStatePendant;
    @SerializedName("switch_state_theme")
    public String switchStateTheme;
    @SerializedName("switch_state_wallpaper")
    public String switchStateWallpaper;
    @SerializedName("tab_id")
    String tabId;
    @SerializedName("tab_name")
    private String tabName;
    /**
     * The field name ends in a lowercase "position", which carries into getTabposition and
     * setTabposition. The key is "tab_position".
     */
    @SerializedName("tab_position")
    private String tabposition;
    @SerializedName("target_gen_num")
    public String targetGenNum;
    /**
     * The key is "tp_id". The JSON key "target_id" belongs to targetIdSlot below, not to this
     * field, so setTargetId never writes "target_id".
     */
    @SerializedName("tp_id")
    String targetId;
    /**
     * Public field that Gson writes under "target_id". setTargetIdSlot is the setter that fills
     * that key.
     */
    @SerializedName("target_id")
    public String targetIdSlot;
    @SerializedName("task_code")
    public String taskCode;
    @SerializedName("task_id")
    public String taskId;
    @SerializedName("template_hitop_id")
    public String templateHitopId;
    @SerializedName("template_res_id")
    public String templateResId;
    @SerializedName("template_res_type")
    public String templateResType;
    @SerializedName("theme_res_id")
    public String themeResId;
    @SerializedName("theme_type")
    public String themeType;
    @SerializedName("three_level_tag_id")
    public String threeLevelTagId;
    @SerializedName("three_level_tag_name")
    public String threeLevelTagName;
    @SerializedName("title")
    public String title;
    @SerializedName("total_count")
    private String totalCount;
    @SerializedName("total_saved_amount")
    public String totalSavedAmount;
    @SerializedName("upload_result")
    public String uploadResult;
    /**
     * Boxed Integer with no accessor in this class. Public access is the only way to set it.
     */
    @SerializedName("use_coupon")
    public Integer useCoupon;
    @SerializedName("user_type")
    public String userType;
    @SerializedName("validate_result")
    public String validateResult;
    @SerializedName("vip_meal_code")
    String vipMealCode;
    @SerializedName("vip_meal_msg")
    String vipMealMsg;
    @SerializedName("vip_redeem_click_type")
    String vipRedeemClickType;
    /**
     * Boxed Integer. Left null, it is omitted under default Gson settings rather than written as
     * 0.
     */
    @SerializedName("vip_type")
    public Integer vipType;
    @SerializedName("waterFallId")
    String waterFallId;
    @SerializedName("waterFallName")
    String waterFallName;
    @SerializedName("widget_name")
    public String widgetName;
    /**
     * The only primitive field. It defaults to 0 and Gson always writes it, so an unset size is
     * indistinguishable from a size of 0 in the JSON.
     */
    @SerializedName("widget_size")
    public int widgetSize;

    /**
     * Returns void, unlike the int overload below, which returns this. Overload choice decides
     * whether a call can be chained.
     */
    public void setCurrentModuleId(String currentModuleId) {
        this.currentModuleId = currentModuleId;
    }

    /**
     * The String form used by both build methods, because getModuleId returns a String and so
     * binds to this overload.
     */
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Stores the decimal text of the id and returns this for chaining. For example, 1203 is stored
     * as "1203" and -1 as "-1".
     */
    public AdReportInfo setCurrentModuleId(int id) {
        currentModuleId = String.valueOf(id);
        return this;
    }

    /**
     * Same conversion as the currentModuleId overload. For example, 57 becomes "57" in moduleId,
     * and the call can be chained.
     */
    public AdReportInfo setModuleId(int id) {
        moduleId = String.valueOf(id);
        return this;
    }

    /**
     * Copies moduleId, moduleType, adId, slotTitle and lastModuleId from source exactly as they
     * are, overwriting existing values even with null or "". currentModuleId is left unchanged. A
     * null source throws NullPointerException on the first getter.
     */
    public void buildSourceModuleInfo(AdReportInfo source) {
        // Binds to the String overload of setModuleId because the getter returns a String. No int
        // conversion happens here.
        setModuleId(source.getModuleId());
        setModuleType(source.getModuleType());
        setAdId(source.getAdId());
        setSlotTitle(source.getSlotTitle());
        // Copied as-is, with no empty check, unlike buildTargetModuleInfo, which rebuilds
        // lastModuleId from the source's ids.
        setLastModuleId(source.getLastModuleId());
    }

    /**
     * Copies the module info; the last module id becomes the source's current module id,
     * or its last module id when it has no current one.
     */
    public void buildTargetModuleInfo(AdReportInfo source) {
        // These four copies run unconditionally, so a null in the source replaces whatever this
        // instance held.
        setModuleId(source.getModuleId());
        setModuleType(source.getModuleType());
        setAdId(source.getAdId());
        setSlotTitle(source.getSlotTitle());
        // Both ids are cleared first so that values left from earlier use of this instance do not
        // survive when the source has neither id. Passing null binds to the String overload of
        // setCurrentModuleId, since null cannot be an int.
        setLastModuleId(null);
        setCurrentModuleId(null);
        // TextUtils.isEmpty treats null and "" alike. A source lastModuleId of "" leaves the
        // target's lastModuleId null rather than "".
        if (!TextUtils.isEmpty(source.getLastModuleId())) {
            setLastModuleId(source.getLastModuleId());
        }
        // Runs after the lastModuleId check, so a non-empty current id wins. For example, a source
        // with last "7" and current "9" leaves this lastModuleId at "9" and currentModuleId null.
        // A source with last "7" and current "" leaves "7".
        if (!TextUtils.isEmpty(source.getCurrentModuleId())) {
            setLastModuleId(source.getCurrentModuleId());
        }
    }

    /**
     * Copies resId, algoId and resRecommendType from source, overwriting even with null. It reads
     * the private fields of the other instance directly, which Java allows within the same class.
     * A null source throws NullPointerException.
     */
    public void buildTargetResInfo(AdReportInfo source) {
        resId = source.resId;
        algoId = source.algoId;
        // Reads through the getter, which returns the field unchanged, so the result matches the
        // direct reads above.
        resRecommendType = source.getResRecommendType();
    }

    public String getAction() {
        return action;
    }

    public String getAdCloseType() {
        return adCloseType;
    }

    public String getAdDisplayType() {
        return adDisplayType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdsId() {
        return adsId;
    }

    public String getAiRecommendType() {
        return aiRecommendType;
    }

    public String getAlgoId() {
        return algoId;
    }

    public String getAlgoTraceId() {
        return algoTraceId;
    }

    public String getAppPage() {
        return appPage;
    }

    public String getBubbleClickType() {
        return bubbleClickType;
    }

    public String getBubbleCloseType() {
        return bubbleCloseType;
    }

    public String getCategoryReports() {
        return categoryReports;
    }

    public String getClickFrom() {
        return clickFrom;
    }

    public String getCloseRenewType() {
        return closeRenewType;
    }

    public String getComponentH5Url() {
        return componentH5Url;
    }

    /**
     * Returns null until a setCurrentModuleId overload runs, and null again after
     * buildTargetModuleInfo clears it.
     */
    public String getCurrentModuleId() {
        return currentModuleId;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public String getDiyApplyType() {
        return diyApplyType;
    }

    public String getDsType() {
        return dsType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExitType() {
        return exitType;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public String getFaiType() {
        return faiType;
    }

    public String getFilterID() {
        return filterID;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getFreeReceiveTaskModelType() {
        return freeReceiveTaskModelType;
    }

    /**
     * May return null, because the field is a Long that is never given a default.
     */
    public Long getGoogleadexposuretime() {
        return googleadexposuretime;
    }

    public String getHasMore() {
        return hasMore;
    }

    public String getIconType() {
        return iconType;
    }

    public String getImageId() {
        return imageId;
    }

    /**
     * Returns a Long that may be null. Unboxing it into a long without a check throws
     * NullPointerException.
     */
    public Long getImpTime() {
        return impTime;
    }

    public String getIsAidl() {
        return isAidl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getKeywordTouchEntranceClickType() {
        return keywordTouchEntranceClickType;
    }

    /**
     * Returns the value the build methods set. After buildTargetModuleInfo this holds the source's
     * current module id when that was non-empty.
     */
    public String getLastModuleId() {
        return lastModuleId;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMarketTracking() {
        return marketTracking;
    }

    public String getMaterialSpecs() {
        return materialSpecs;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getNotExposedReason() {
        return notExposedReason;
    }

    /**
     * Returns the value that appears in the JSON under "from".
     */
    public String getOpenFrom() {
        return openFrom;
    }

    /**
     * Returns the value serialized under "external_id".
     */
    public String getOpenId() {
        return openId;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOperationFrom() {
        return operationFrom;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOverseaadType() {
        return overseaadType;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getParentResId() {
        return parentResId;
    }

    public String getParentResTitle() {
        return parentResTitle;
    }

    public String getParentResType() {
        return parentResType;
    }

    public String getPosition() {
        return position;
    }

    public String getReportEventType() {
        return reportEventType;
    }

    public String getResChannel() {
        return resChannel;
    }

    public String getResDesignerType() {
        return resDesignerType;
    }

    public String getResFileId() {
        return resFileId;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public String getResRecommendType() {
        return resRecommendType;
    }

    public String getResTitle() {
        return resTitle;
    }

    public String getResType() {
        return resType;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Returns the value serialized under "result_info".
     */
    public String getResultMsg() {
        return resultMsg;
    }

    public String getRetentionDialogType() {
        return retentionDialogType;
    }

    public String getScreenPage() {
        return screenPage;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public String getSearchID() {
        return searchID;
    }

    public String getSearchMode() {
        return searchMode;
    }

    public String getSearchResultCount() {
        return searchResultCount;
    }

    public String getSearchStamp() {
        return searchStamp;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getShareChannelID() {
        return shareChannelID;
    }

    public String getShowBubbleViewPosition() {
        return showBubbleViewPosition;
    }

    public String getShowText() {
        return showText;
    }

    public String getSlidDepthPosition() {
        return slidDepthPosition;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSlotTargetType() {
        return slotTargetType;
    }

    public String getSlotTitle() {
        return slotTitle;
    }

    public String getSlotType() {
        return slotType;
    }

    /**
     * Returns the value serialized under "sp_id".
     */
    public String getSourceId() {
        return sourceId;
    }

    public String getSourceResId() {
        return sourceResId;
    }

    public String getSplashAdDataType() {
        return splashAdDataType;
    }

    public String getSplashAdExposure() {
        return splashAdExposure;
    }

    public String getSplashAdRequestType() {
        return splashAdRequestType;
    }

    public String getSplashAdResult() {
        return splashAdResult;
    }

    public String getSplashReportId() {
        return splashReportId;
    }

    public String getSplashState() {
        return splashState;
    }

    public String getSplashType() {
        return splashType;
    }

    public String getSwitchName() {
        return switchName;
    }

    public String getSwitchState() {
        return switchState;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * Returns the value serialized under "tab_position". Note the lowercase "p" in the method
     * name.
     */
    public String getTabposition() {
        return tabposition;
    }

    /**
     * Returns the "tp_id" value, not the "target_id" one. Use getTargetIdSlot for the latter.
     */
    public String getTargetId() {
        return targetId;
    }

    /**
     * Returns the value serialized under "target_id".
     */
    public String getTargetIdSlot() {
        return targetIdSlot;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getVipMealCode() {
        return vipMealCode;
    }

    public String getVipMealMsg() {
        return vipMealMsg;
    }

    public String getVipRedeemClickType() {
        return vipRedeemClickType;
    }

    public String getWaterFallId() {
        return waterFallId;
    }

    public String getWaterFallName() {
        return waterFallName;
    }

    /**
     * Returns this so the call can be chained, as some other setters do. Many setters here return
     * void and cannot be chained.
     */
    public AdReportInfo setAction(String action) {
        this.action = action;
        return this;
    }

    public void setAdCloseType(String adCloseType) {
        this.adCloseType = adCloseType;
    }

    public void setAdDisplayType(String adDisplayType) {
        this.adDisplayType = adDisplayType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setAiRecommendType(String aiRecommendType) {
        this.aiRecommendType = aiRecommendType;
    }

    public void setAlgoId(String algoId) {
        this.algoId = algoId;
    }

    public void setAlgoTraceId(String algoTraceId) {
        this.algoTraceId = algoTraceId;
    }

    public void setAppPage(String appPage) {
        this.appPage = appPage;
    }

    public void setBottomMenuId(String bottomMenuId) {
        this.bottomMenuId = bottomMenuId;
    }

    public void setBubbleClickType(String bubbleClickType) {
        this.bubbleClickType = bubbleClickType;
    }

    public void setBubbleCloseType(String bubbleCloseType) {
        this.bubbleCloseType = bubbleCloseType;
    }

    public void setCategoryReports(String categoryReports) {
        this.categoryReports = categoryReports;
    }

    /**
     * Writes a public field and returns this for chaining. The key is camelCase "clickBtnContent".
     */
    public AdReportInfo setClickBtnContent(String clickBtnContent) {
        this.clickBtnContent = clickBtnContent;
        return this;
    }

    public void setClickFrom(String clickFrom) {
        this.clickFrom = clickFrom;
    }

    public AdReportInfo setClickLink(String clickLink) {
        this.clickLink = clickLink;
        return this;
    }

    public AdReportInfo setClickType(String clickType) {
        this.clickType = clickType;
        return this;
    }

    public void setCloseRenewType(String closeRenewType) {
        this.closeRenewType = closeRenewType;
    }

    public void setComponentH5Url(String componentH5Url) {
        this.componentH5Url = componentH5Url;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public AdReportInfo setDialogFrom(String dialogFrom) {
        this.dialogFrom = dialogFrom;
        return this;
    }

    public AdReportInfo setDialogSubType(String dialogSubType) {
        this.dialogSubType = dialogSubType;
        return this;
    }

    /**
     * Chaining setter for the package-private dialogType. getDialogType reads it back.
     */
    public AdReportInfo setDialogType(String dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setDiyApplyType(String diyApplyType) {
        this.diyApplyType = diyApplyType;
    }

    public void setDsType(String dsType) {
        this.dsType = dsType;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExitType(String exitType) {
        this.exitType = exitType;
    }

    public AdReportInfo setExpired(String expired) {
        this.expired = expired;
        return this;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setFaiType(String faiType) {
        this.faiType = faiType;
    }

    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setFreeReceiveTaskModelType(String freeReceiveTaskModelType) {
        this.freeReceiveTaskModelType = freeReceiveTaskModelType;
    }

    /**
     * Accepts null, which takes the field back out of default Gson output.
     */
    public void setGoogleadexposuretime(Long googleadexposuretime) {
        this.googleadexposuretime = googleadexposuretime;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Accepts a boxed Long, so null is allowed and removes the key from default Gson output.
     */
    public void setImpTime(Long impTime) {
        this.impTime = impTime;
    }

    public void setIsAidl(String isAidl) {
        this.isAidl = isAidl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setKeywordTouchEntranceClickType(String keywordTouchEntranceClickType) {
        this.keywordTouchEntranceClickType = keywordTouchEntranceClickType;
    }

    /**
     * Called by both build methods. A direct call later overrides whatever they derived.
     */
    public void setLastModuleId(String lastModuleId) {
        this.lastModuleId = lastModuleId;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMarketTracking(String marketTracking) {
        this.marketTracking = marketTracking;
    }

    public void setMaterialSpecs(String materialSpecs) {
        this.materialSpecs = materialSpecs;
    }

    public AdReportInfo setMealId(String mealId) {
        this.mealId = mealId;
        return this;
    }

    public AdReportInfo setMealType(String mealType) {
        this.mealType = mealType;
        return this;
    }

    /**
     * Takes a primitive int and autoboxes it, so this setter can never store null. It returns this
     * for chaining.
     */
    public AdReportInfo setMemberShipStatus(int status) {
        memberShipStatus = status;
        return this;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setNotExposedReason(String notExposedReason) {
        this.notExposedReason = notExposedReason;
    }

    /**
     * Fills the value serialized under "from" and returns this for chaining.
     */
    public AdReportInfo setOpenFrom(String openFrom) {
        this.openFrom = openFrom;
        return this;
    }

    /**
     * Fills the value serialized under "external_id".
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOperationFrom(String operationFrom) {
        this.operationFrom = operationFrom;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOverseaadType(String overseaadType) {
        this.overseaadType = overseaadType;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    public void setParentResTitle(String parentResTitle) {
        this.parentResTitle = parentResTitle;
    }

    public void setParentResType(String parentResType) {
        this.parentResType = parentResType;
    }

    public AdReportInfo setPopupId(String popupId) {
        this.popupId = popupId;
        return this;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Also autoboxes an int, but returns void, unlike setMemberShipStatus.
     */
    public void setRedCount(int count) {
        redCount = count;
    }

    public void setReportEventType(String reportEventType) {
        this.reportEventType = reportEventType;
    }

    public void setResChannel(String resChannel) {
        this.resChannel = resChannel;
    }

    public void setResDesignerType(String resDesignerType) {
        this.resDesignerType = resDesignerType;
    }

    public void setResFileId(String resFileId) {
        this.resFileId = resFileId;
    }

    /**
     * Chaining setter. buildTargetResInfo writes resId directly instead of calling it, so code
     * added here would not run on that path.
     */
    public AdReportInfo setResId(String resId) {
        this.resId = resId;
        return this;
    }

    public AdReportInfo setResIdList(String resIdList) {
        this.resIdList = resIdList;
        return this;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    /**
     * buildTargetResInfo writes this field directly, so that path skips this setter too.
     */
    public void setResRecommendType(String resRecommendType) {
        this.resRecommendType = resRecommendType;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    public AdReportInfo setResType(String resType) {
        this.resType = resType;
        return this;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Fills the value serialized under "result_info".
     */
    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public AdReportInfo setRetentionDialogType(String retentionDialogType) {
        this.retentionDialogType = retentionDialogType;
        return this;
    }

    public void setScreenPage(String screenPage) {
        this.screenPage = screenPage;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setSearchID(String searchID) {
        this.searchID = searchID;
    }

    public void setSearchMode(String searchMode) {
        this.searchMode = searchMode;
    }

    public void setSearchResultCount(String searchResultCount) {
        this.searchResultCount = searchResultCount;
    }

    public void setSearchStamp(String searchStamp) {
        this.searchStamp = searchStamp;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setShareChannelID(String shareChannelID) {
        this.shareChannelID = shareChannelID;
    }

    public void setShowBubbleViewPosition(String showBubbleViewPosition) {
        this.showBubbleViewPosition = showBubbleViewPosition;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setSlidDepthPosition(String slidDepthPosition) {
        this.slidDepthPosition = slidDepthPosition;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSlotTargetType(String slotTargetType) {
        this.slotTargetType = slotTargetType;
    }

    public void setSlotTitle(String slotTitle) {
        this.slotTitle = slotTitle;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    /**
     * Fills the value serialized under "sp_id" and returns this for chaining.
     */
    public AdReportInfo setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public void setSourceResId(String sourceResId) {
        this.sourceResId = sourceResId;
    }

    public void setSplashAdDataType(String splashAdDataType) {
        this.splashAdDataType = splashAdDataType;
    }

    public void setSplashAdExposure(String splashAdExposure) {
        this.splashAdExposure = splashAdExposure;
    }

    public void setSplashAdRequestType(String splashAdRequestType) {
        this.splashAdRequestType = splashAdRequestType;
    }

    public void setSplashAdResult(String splashAdResult) {
        this.splashAdResult = splashAdResult;
    }

    public void setSplashReportId(String splashReportId) {
        this.splashReportId = splashReportId;
    }

    public void setSplashState(String splashState) {
        this.splashState = splashState;
    }

    public void setSplashType(String splashType) {
        this.splashType = splashType;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }

    /**
     * Chaining setter for the package-private tabId, serialized under "tab_id".
     */
    public AdReportInfo setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabposition(String tabposition) {
        this.tabposition = tabposition;
    }

    /**
     * Fills "tp_id" and returns this. It does not touch the "target_id" key.
     */
    public AdReportInfo setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    /**
     * Fills the value serialized under "target_id". It returns void, unlike setTargetId.
     */
    public void setTargetIdSlot(String targetIdSlot) {
        this.targetIdSlot = targetIdSlot;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public AdReportInfo setTotalSavedAmount(String totalSavedAmount) {
        this.totalSavedAmount = totalSavedAmount;
        return this;
    }

    public void setVipMealCode(String vipMealCode) {
        this.vipMealCode = vipMealCode;
    }

    public void setVipMealMsg(String vipMealMsg) {
        this.vipMealMsg = vipMealMsg;
    }

    public void setVipRedeemClickType(String vipRedeemClickType) {
        this.vipRedeemClickType = vipRedeemClickType;
    }

    public void setWaterFallId(String waterFallId) {
        this.waterFallId = waterFallId;
    }

    public void setWaterFallName(String waterFallName) {
        this.waterFallName = waterFallName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    /**
     * Stores a primitive, so 0 here and a never-set size serialize identically. Gson always writes
     * this field.
     */
    public void setWidgetSize(int widgetSize) {
        this.widgetSize = widgetSize;
    }
}
