/*
 * Keeps, in one lazily created instance, the state used to pick a theme card to add as a widget,
 * and mirrors it in an MMKV store. That state is the card list, a rules entity, a widget-id to
 * slot-id map, added and removed timestamps, last-add times, and per-day counters saved as
 * "count:yyyyMMdd". The constructor loads everything once. Each mutator then changes the in-memory
 * value and re-encodes it under its key. getCardByRules and getCardBySlotId pass through the
 * cardRulesMatch gate and classify each card's CardAddition into a CardSceneConfigType. selectCard
 * then applies general and per-type checks and wraps the first passing type in a ThemeCardHolder.
 * queryCardRule refreshes the rules entity asynchronously through Retrofit.
 */
package com.hihonor.android.thememanager.themeWidget.manager;

import android.text.TextUtils;

import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.hitop.OnlineConfigData;
import com.hihonor.android.thememanager.hitop.mate.RequestData;
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient;
import com.hihonor.android.thememanager.themeWidget.entity.CardAddition;
import com.hihonor.android.thememanager.themeWidget.entity.ThemeCustomCard;
import com.hihonor.android.thememanager.themeWidget.network.request.CardApi;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.utils.GsonUtils;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AddCardRulesEntity;
import unnamed.CommonHelper;
import unnamed.StringLogHelper;
import unnamed.DispatchAdapter;
import unnamed.ExceptionLogger2;
import unnamed.LogUtil;
import unnamed.MobileInfo;
import unnamed.ThemeCardHolder;

public class AddCardManager {

    /**
     * Card-type codes go into ThemeCardHolder.cardType and the selectCard varargs, where their
     * order sets the priority.
     */
    public static final int ADD_CARD_TYPE_SILENT = 0;
    public static final int ADD_CARD_TYPE_TIPS = 1;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AddCardManager instance = null;
    /**
     * Set to an empty list when no JSON is stored, but left null if the MMKV store could not be
     * opened.
     */
    private List<ThemeCustomCard> themeCustomCards = null;
    /**
     * Maps widget id to slot id and is persisted under "add_card_had_added_list".
     * queryCardAddedStatus searches its values.
     */
    private Map<Integer, String> hadAddedCards = null;

    /**
     * Maps widget id to the epoch millis recorded by saveWidgetAddedTime. removeHadAddedCards
     * drops an entry from this map together with the hadAddedCards entry.
     */
    private Map<Integer, Long> addedTimeMap = null;

    /**
     * Maps slot id to the epoch millis of its latest addHadRemovedCards call.
     */
    private Map<String, Long> hadRemovedMap = null;
    /**
     * Epoch millis of the last silent add, where 0 means none recorded. isComplySilentRules
     * branches on that zero.
     */
    private long lastSilentAddTime = 0L;
    private long lastTipsAddTime = 0L;
    /**
     * Each counter pairs with the date field below it and is persisted as "count:date". The
     * counter is treated as stale once that date is no longer today.
     */
    private long silentAddCountToday = 0L;
    private long tipsAddCountToday = 0L;
    private String silentCountDate = null;
    private String tipsCountDate = null;
    /**
     * These flags are kept only in memory, so a new process starts with both false.
     */
    private boolean silentAddDoneInProcess = false;
    private boolean tipsAddDoneInProcess = false;
    private AddCardRulesEntity addCardRulesEntity = null;
    /**
     * Stays null when MMKVManager.widthId returns null. The two public lookups check for that
     * before doing anything.
     */
    private MMKVManager.MMKVProxy mmkvProxy = null;

    /**
     * Records which addition types are enabled and whether each scene list is empty. UNKNOWN
     * covers the case where neither type is enabled, and the case where both are enabled but both
     * lists are empty.
     */
    public enum CardSceneConfigType {
        SILENT_ONLY_LIST_EMPTY,
        SILENT_ONLY_LIST_NOT_EMPTY,
        TIPS_ONLY_LIST_EMPTY,
        TIPS_ONLY_LIST_NOT_EMPTY,
        BOTH_SILENT_EMPTY_TIPS_NOT_EMPTY,
        BOTH_SILENT_NOT_EMPTY_TIPS_EMPTY,
        BOTH_NOT_EMPTY,
        UNKNOWN
    }

    /**
     * Any exception from loading is only logged, so getInstance still yields an instance. In that
     * case the fields keep whatever values were set before the failure.
     */
    private AddCardManager() {
        try {
            loadCacheFromMMKV();
        } catch (Exception e) {
            LogUtil.error("AddCardManager", "loadFromMMKV failed: " + e.getMessage());
        }
    }

    /**
     * The checks run in a fixed order: launcher support, then a non-empty card list, then a
     * non-null rules entity. Each failing check logs its own warning before returning false.
     */
    private boolean cardRulesMatch() {
        if (!WidgetUtil.isLauncherSupportAddWidget(ThemeManagerApp.getApp())) {
            LogUtil.warn("AddCardManager", "isLauncherSupportAddWidget is failed");
            return false;
        }

        if (themeCustomCards == null || themeCustomCards.isEmpty()) {
            LogUtil.warn("AddCardManager", "cards is null or empty");
            return false;
        }

        if (addCardRulesEntity == null) {
            LogUtil.warn("AddCardManager", "addCardRulesEntity is null");
            return false;
        }
        LogUtil.warn("AddCardManager", "addCardRulesEntity enabled is false");
        return false;
    }

    /**
     * A null scene list counts as empty. For example, with both flags true, silentCardScene
     * non-empty and tipsCardScene null, the result is BOTH_SILENT_NOT_EMPTY_TIPS_EMPTY. With only
     * the silent flag set and an empty list, the result is SILENT_ONLY_LIST_EMPTY, which
     * selectCardByConfigType sends to its default branch.
     */
    private CardSceneConfigType getCardSceneConfigType(CardAddition addCardSceneEntity) {
        boolean silentCardAddition = addCardSceneEntity.silentCardAddition;
        boolean tipsCardAddition = addCardSceneEntity.tipsCardAddition;
        boolean silentEmpty = addCardSceneEntity.silentCardScene == null || addCardSceneEntity.silentCardScene.isEmpty();
        boolean tipsEmpty = addCardSceneEntity.tipsCardScene == null || addCardSceneEntity.tipsCardScene.isEmpty();
        if (silentCardAddition && !tipsCardAddition) {
            if (silentEmpty) {
                return CardSceneConfigType.SILENT_ONLY_LIST_EMPTY;
            }
            return CardSceneConfigType.SILENT_ONLY_LIST_NOT_EMPTY;
        }
        if (!silentCardAddition && tipsCardAddition) {
            if (tipsEmpty) {
                return CardSceneConfigType.TIPS_ONLY_LIST_EMPTY;
            }
            return CardSceneConfigType.TIPS_ONLY_LIST_NOT_EMPTY;
        }
        if (silentCardAddition && tipsCardAddition) {
            if (silentEmpty && !tipsEmpty) {
                return CardSceneConfigType.BOTH_SILENT_EMPTY_TIPS_NOT_EMPTY;
            }
            if (!silentEmpty && tipsEmpty) {
                return CardSceneConfigType.BOTH_SILENT_NOT_EMPTY_TIPS_EMPTY;
            }
            if (!silentEmpty && !tipsEmpty) {
                return CardSceneConfigType.BOTH_NOT_EMPTY;
            }
        }
        return CardSceneConfigType.UNKNOWN;
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each constructing one.
     */
    public static AddCardManager getInstance() {
        if (instance == null) {
            synchronized (AddCardManager.class) {
                if (instance == null) {
                    instance = new AddCardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the system default zone, and the compact yyyyMMdd form matches the date half of the
     * persisted "count:date" strings.
     */
    private String getTodayDate() {
        LocalDate today = LocalDate.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        return today.format(formatter);
    }

    private boolean isComplyGeneralRules(String currerentScene, String extraInfo, ThemeCustomCard themeCustomCard) {
        if (TextUtils.equals(currerentScene, "1")) {
        } else if (TextUtils.equals(currerentScene, "2")) {
        }
        // A counter whose date is not today is zeroed and restamped here, so a count left from an
        // earlier day is not added to today's total.
        if (!isMatchToday(silentCountDate)) {
            silentAddCountToday = 0L;
            silentCountDate = getTodayDate();
        }
        if (!isMatchToday(tipsCountDate)) {
            tipsAddCountToday = 0L;
            tipsCountDate = getTodayDate();
        }
        if (silentAddCountToday + tipsAddCountToday != 0L) {
            throw new NullPointerException();
        }
        return true;
    }

    private boolean isComplySilentRules() {
        // Once markSilentAddDoneInProcess has run, silent adds are refused for the rest of this
        // process, whatever the persisted counters say.
        if (silentAddDoneInProcess) {
            LogUtil.warn("AddCardManager", "hasDoneSilentAddInProcess is true, skip silent add in this process lifecycle");
            return false;
        }
        if (lastSilentAddTime != 0L) {
            long silentAddCardDuration = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastSilentAddTime);
            throw new NullPointerException();
        }
        if (silentAddCountToday != 0L) {
            throw new NullPointerException();
        }
        return true;
    }

    private boolean isComplyTipsRules() {
        // Works like the silent flag check, but with markTipsAddDoneInProcess setting the flag.
        if (tipsAddDoneInProcess) {
            LogUtil.warn("AddCardManager", "hasDoneTipsAddInProcess is true, skip tips add in this process lifecycle");
            return false;
        }
        if (lastTipsAddTime != 0L) {
            long tipsAddCardDuration = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastTipsAddTime);
            throw new NullPointerException();
        }
        if (tipsAddCountToday != 0L) {
            throw new NullPointerException();
        }
        return true;
    }

    /**
     * Any code other than the two card-type constants fails the check.
     */
    private boolean isComplyUniqueRules(int cardType) {
        if (cardType == ADD_CARD_TYPE_SILENT) {
            return isComplySilentRules();
        } else if (cardType == ADD_CARD_TYPE_TIPS) {
            return isComplyTipsRules();
        }
        return false;
    }

    /**
     * TextUtils.equals accepts null, so a never-set date (null) simply counts as not today.
     */
    private boolean isMatchToday(String date) {
        return TextUtils.equals(getTodayDate(), date);
    }

    private void loadCacheFromMMKV() {
        // The store id and mode number are passed as is. A null proxy skips all loading and leaves
        // every collection field null.
        mmkvProxy = MMKVManager.getInstance().widthId("custom_card_manager", 2);
        if (mmkvProxy == null) {
            LogUtil.error("AddCardManager", "widthId failed");
            return;
        }

        lastSilentAddTime = mmkvProxy.decode("add_card_last_silent_time", 0L).longValue();
        lastTipsAddTime = mmkvProxy.decode("add_card_last_tips_time", 0L).longValue();

        String silentCount = mmkvProxy.decode("had_silent_added_count_for_today", "");
        // An empty or absent value leaves the counter at 0 with a null date, which
        // isComplyGeneralRules later restamps. A value that does not split into exactly two parts,
        // or whose date is not today, resets the counter to 0 with today's date.
        if (!TextUtils.isEmpty(silentCount)) {
            String[] parts = silentCount.split(":");
            if (parts == null || parts.length != 2 || !isMatchToday(parts[1])) {
                silentAddCountToday = 0L;
                silentCountDate = getTodayDate();
            } else {
                // parts[0] is the count before the colon. Long.parseLong throws if that part is
                // not a plain number.
                silentAddCountToday = Long.parseLong(parts[0]);
                silentCountDate = parts[1];
            }
        }
        String tipsCount = mmkvProxy.decode("had_tips_added_count_for_today", "");
        if (!TextUtils.isEmpty(tipsCount)) {
            String[] parts = tipsCount.split(":");
            if (parts == null || parts.length != 2 || !isMatchToday(parts[1])) {
                tipsAddCountToday = 0L;
                tipsCountDate = getTodayDate();
            } else {
                tipsAddCountToday = Long.parseLong(parts[0]);
                tipsCountDate = parts[1];
            }
        }

        String hadAddedJson = mmkvProxy.decode("add_card_had_added_list", "");
        if (!TextUtils.isEmpty(hadAddedJson)) {
            // The anonymous TypeToken subclass captures the generic type, so Gson builds a
            // Map<Integer, String> and turns the JSON's string keys into Integer keys.
            Type type = new com.google.gson.reflect.TypeToken<Map<Integer, String>>() {
            }
                    .getType();
            hadAddedCards = GsonUtils.gson.fromJson(hadAddedJson, type);
        }
        // Also covers stored JSON that parses to null, so later map operations always have a map.
        if (hadAddedCards == null) {
            hadAddedCards = new HashMap<>();
        }

        String addedTimeJson = mmkvProxy.decode("add_card_had_added_time_map", "");
        if (!TextUtils.isEmpty(addedTimeJson)) {
            Type type = new com.google.gson.reflect.TypeToken<Map<Integer, Long>>() {
            }
                    .getType();
            addedTimeMap = GsonUtils.gson.fromJson(addedTimeJson, type);
        }
        if (addedTimeMap == null) {
            addedTimeMap = new HashMap<>();
        }

        String hadRemovedJson = mmkvProxy.decode("add_card_had_removed_map", "");
        if (!TextUtils.isEmpty(hadRemovedJson)) {
            Type type = new com.google.gson.reflect.TypeToken<Map<String, Long>>() {
            }
                    .getType();
            hadRemovedMap = GsonUtils.gson.fromJson(hadRemovedJson, type);
        }
        if (hadRemovedMap == null) {
            hadRemovedMap = new HashMap<>();
        }

        String cardRulesJson = mmkvProxy.decode("add_card_rules_entity", "");
        if (!TextUtils.isEmpty(cardRulesJson)) {
            // Without stored JSON, the entity stays null until queryCardRule succeeds, and
            // cardRulesMatch rejects that null.
            addCardRulesEntity = GsonUtils.fromJson(cardRulesJson, AddCardRulesEntity.class);
        }

        String cardSizeJson = mmkvProxy.decode("add_card_theme_list", "");
        if (!TextUtils.isEmpty(cardSizeJson)) {
            Type type = new com.google.gson.reflect.TypeToken<List<ThemeCustomCard>>() {
            }
                    .getType();
            themeCustomCards = GsonUtils.gson.fromJson(cardSizeJson, type);
        }
        if (themeCustomCards == null) {
            themeCustomCards = new ArrayList<>();
        }
    }

    /**
     * The request carries a sign from OnlineConfigData and the device UDID. The result arrives
     * later on Retrofit's callback, so callers return before the rules change.
     */
    private void queryCardRule() {
        RequestData requestData = new RequestData();
        requestData.setSign(OnlineConfigData.INSTANCE.requestSign());
        RetrofitClient.INSTANCE
                .create(CardApi.class)
                .queryCardRule(requestData, MobileInfo.getUdId(), Const.Cache.NET_ELSE_CACHE)
                .enqueue(
                        new Callback<AddCardRulesEntity>() {
                            @Override
                            public void onFailure(Call<AddCardRulesEntity> call, Throwable th) {
                                LogUtil.error("AddCardManager", "queryCardRule fail exception: " + th.getMessage());
                            }

                            @Override
                            public void onResponse(Call<AddCardRulesEntity> call, Response<AddCardRulesEntity> response) {
                                if (response == null) {
                                    LogUtil.warn("AddCardManager", "queryCardRule response is null");
                                    return;
                                }
                                // Only a successful response with a non-null body replaces the
                                // rules, both in memory and in MMKV. Failures and non-2xx
                                // responses keep the previous entity.
                                if (response.isSuccessful()) {
                                    try {
                                        AddCardRulesEntity rulesEntity = response.body();
                                        if (rulesEntity != null) {
                                            addCardRulesEntity = rulesEntity;
                                            mmkvProxy.encode("add_card_rules_entity", GsonUtils.toJson(addCardRulesEntity));
                                        }
                                    } catch (Exception e) {
                                        ExceptionLogger2.logException(e, new StringBuilder("parse queryCardRule response exception: "), "AddCardManager");
                                    }
                                }
                            }
                        });
    }

    /**
     * General rules are checked once. Then the varargs types are tried in order and the first one
     * passing its unique rules wins. For example, with types (SILENT, TIPS), if
     * isComplySilentRules returns false, a TIPS holder is tried next. If no type passes, the
     * result is null.
     */
    private ThemeCardHolder selectCard(ThemeCustomCard themeCustomCard, String currerentScene, String extraInfo, int... cardType) {
        LogUtil.info("AddCardManager", CommonHelper.concatThree("scene is ", currerentScene, ", addCardTypes is ").append(Arrays.toString(cardType)).toString());
        if (!isComplyGeneralRules(currerentScene, extraInfo, themeCustomCard)) {
            LogUtil.info("AddCardManager", "isComplyGeneralRules is no match card");
            return null;
        }
        for (int type : cardType) {
            if (isComplyUniqueRules(type)) {
                ThemeCardHolder themeCardHolder = new ThemeCardHolder();
                themeCardHolder.cardType = type;
                themeCardHolder.card = themeCustomCard;
                return themeCardHolder;
            }
        }
        return null;
    }

    /**
     * The scene string is looked up in the card's scene lists to decide which types selectCard may
     * try. The *_LIST_EMPTY configurations reach the default branch and give null.
     */
    private ThemeCardHolder selectCardByConfigType(
            ThemeCustomCard themeCustomCard, CardSceneConfigType configType, String currerentScene, String extraInfo) {
        if (configType == CardSceneConfigType.UNKNOWN) {
            LogUtil.warn("AddCardManager", "configType is unknown");
            return null;
        }
        LogUtil.warn("AddCardManager", "configType : " + configType);

        // This log prints both scene lists, and a null list prints as "null".
        LogUtil.info(
                "AddCardManager",
                "tipsCardScene : " + themeCustomCard.cardAddition.tipsCardScene
                        + " silentCardScene: "
                        + themeCustomCard.cardAddition.silentCardScene
                        + " currerentScene: "
                        + currerentScene);

        switch (configType) {
            // If the scene is in both lists, silent is tried first and tips is the fallback. If it
            // is in only one list, only that type is tried.
            case BOTH_NOT_EMPTY:
                if (themeCustomCard.cardAddition.silentCardScene.contains(currerentScene)
                        && themeCustomCard.cardAddition.tipsCardScene.contains(currerentScene)) {
                    return selectCard(themeCustomCard, currerentScene, extraInfo, AddCardManager.ADD_CARD_TYPE_SILENT, AddCardManager.ADD_CARD_TYPE_TIPS);
                }
                if (themeCustomCard.cardAddition.silentCardScene.contains(currerentScene)) {
                    return selectCard(themeCustomCard, currerentScene, extraInfo, AddCardManager.ADD_CARD_TYPE_SILENT);
                }
                if (themeCustomCard.cardAddition.tipsCardScene.contains(currerentScene)) {
                    return selectCard(themeCustomCard, currerentScene, extraInfo, AddCardManager.ADD_CARD_TYPE_TIPS);
                }
                break;
            case SILENT_ONLY_LIST_NOT_EMPTY:
            // Both configurations have a usable silent list, and they share this branch because
            // only the silent list is consulted.
            case BOTH_SILENT_NOT_EMPTY_TIPS_EMPTY:
                if (themeCustomCard.cardAddition.silentCardScene.contains(currerentScene)) {
                    return selectCard(themeCustomCard, currerentScene, extraInfo, AddCardManager.ADD_CARD_TYPE_SILENT);
                }
                break;
            case TIPS_ONLY_LIST_NOT_EMPTY:
            // Both configurations have a usable tips list, so only the tips list is consulted.
            case BOTH_SILENT_EMPTY_TIPS_NOT_EMPTY:
                if (themeCustomCard.cardAddition.tipsCardScene.contains(currerentScene)) {
                    return selectCard(themeCustomCard, currerentScene, extraInfo, AddCardManager.ADD_CARD_TYPE_TIPS);
                }
                break;
            default:
                break;
        }
        return null;
    }

    public void addHadAddedCards(int widgetId, String slotId) {
        // A repeated widget id overwrites its slot id. The whole map is then re-serialized under
        // the same key.
        hadAddedCards.put(widgetId, slotId);
        mmkvProxy.encode("add_card_had_added_list", GsonUtils.toJson(hadAddedCards));
    }

    public void addHadRemovedCards(String slotId) {
        // A later removal of the same slot replaces the earlier timestamp.
        hadRemovedMap.put(slotId, System.currentTimeMillis());
        mmkvProxy.encode("add_card_had_removed_map", GsonUtils.toJson(hadRemovedMap));
    }

    /**
     * A null list is ignored. Otherwise the caller's list object itself becomes the cache, and its
     * JSON is persisted.
     */
    public void addThemeCustomCardList(List<ThemeCustomCard> cardList) {
        if (cardList == null) {
            return;
        }
        this.themeCustomCards = cardList;
        mmkvProxy.encode("add_card_theme_list", GsonUtils.toJson(cardList));
    }

    /**
     * Returns null for a widget id that saveWidgetAddedTime never recorded, or one that
     * removeHadAddedCards has removed.
     */
    public Long getAddedTimeByWidgetId(int widgetId) {
        return addedTimeMap.get(widgetId);
    }

    /**
     * The widget id becomes the scene string, for example 3 becomes "3". Cards are scanned in list
     * order and the first holder found is returned. An exception from one card is logged and
     * scanning moves on to the next card.
     */
    public ThemeCardHolder getCardByRules(int widgetId, String extraInfo) {
        if (mmkvProxy == null) {
            LogUtil.error("AddCardManager", "mmkv is null");
            return null;
        }

        if (!cardRulesMatch()) {
            return null;
        }

        for (ThemeCustomCard themeCustomCard : themeCustomCards) {
            // The log line is emitted before the cardAddition null check, so skipped cards also
            // appear in the log.
            StringLogHelper.appendAndLog(new StringBuilder("themeCustomCard slot is  ").append(themeCustomCard.slotId).append(" title is "), themeCustomCard.title, "AddCardManager");

            CardAddition addCardSceneEntity = themeCustomCard.cardAddition;
            if (addCardSceneEntity == null) {
                LogUtil.warn("AddCardManager", "addCardSceneEntity is null");
                continue;
            }

            try {
                CardSceneConfigType configType = getCardSceneConfigType(addCardSceneEntity);
                String currerentScene = String.valueOf(widgetId);
                ThemeCardHolder themeCardHolder = selectCardByConfigType(themeCustomCard, configType, currerentScene, extraInfo);
                if (themeCardHolder != null) {
                    LogUtil.info("AddCardManager", "getCardByRules success: add type =  " + themeCardHolder.cardType + " slotId = " + themeCardHolder.card.slotId);
                    return themeCardHolder;
                }
            } catch (Exception e) {
                ExceptionLogger2.logException(e, new StringBuilder("getCardByRules exception: "), "AddCardManager");
            }
        }
        return null;
    }

    /**
     * Uses the fixed scene "3" and only the silent type. A card with the matching slot id that
     * yields no holder lets the scan continue to later cards with the same slot id. Because the
     * try covers the whole loop, any exception ends the search with null.
     */
    public ThemeCardHolder getCardBySlotId(String slotId) {
        try {
            if (mmkvProxy == null) {
                LogUtil.error("AddCardManager", "mmkv is null");
                return null;
            }

            if (!cardRulesMatch()) {
                return null;
            }

            for (ThemeCustomCard themeCustomCard : themeCustomCards) {
                if (TextUtils.equals(themeCustomCard.slotId, slotId)) {
                    ThemeCardHolder themeCardHolder = selectCard(themeCustomCard, "3", null, AddCardManager.ADD_CARD_TYPE_SILENT);
                    if (themeCardHolder != null) {
                        LogUtil.info("AddCardManager", "getCardBySlotId success: add type =  " + themeCardHolder.cardType + " slotId = " + slotId);
                        return themeCardHolder;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("getCardBySlotId exception: "), "AddCardManager");
        }
        return null;
    }

    /**
     * Returns the live map and not a copy, so a caller's changes skip the MMKV write.
     */
    public Map<Integer, String> getHadAddedCards() {
        return hadAddedCards;
    }

    public String getSlotIdByWidgetId(int widgetId) {
        return this.hadAddedCards.get(widgetId);
    }

    public List<ThemeCustomCard> getThemeCustomCardList() {
        return themeCustomCards;
    }

    public void markSilentAddDoneInProcess() {
        silentAddDoneInProcess = true;
    }

    public void markTipsAddDoneInProcess() {
        tipsAddDoneInProcess = true;
    }

    /**
     * Searches the slot-id values, which takes time linear in the number of added widgets. A null
     * or empty map gives false.
     */
    public boolean queryCardAddedStatus(String cardName) {
        if (hadAddedCards != null && !hadAddedCards.isEmpty()) {
            return hadAddedCards.containsValue(cardName);
        }
        return false;
    }

    /**
     * Returns true on the first card whose slot id equals the argument. TextUtils.equals also
     * matches two null ids.
     */
    public boolean querySlotIdExistInCardList(String slotId) {
        if (themeCustomCards != null && !themeCustomCards.isEmpty()) {
            for (ThemeCustomCard cardEntity : themeCustomCards) {
                if (TextUtils.equals(cardEntity.slotId, slotId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void refreshAddCardRulesEntity() {
        try {
            // Only exceptions thrown while building or enqueuing the call are caught here. Network
            // errors arrive in the callback's onFailure.
            queryCardRule();
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("queryCardRule exception: "), "AddCardManager");
        }
    }

    public void refreshHadSilentAddedCountForToday() {
        // If the counter's date is today, the counter is incremented. Otherwise it restarts at 1
        // with today's date. For example, a stored "2:<today>" becomes 3 and is re-encoded as
        // "3:<today>".
        if (isMatchToday(silentCountDate)) {
            silentAddCountToday++;
        } else {
            silentAddCountToday = 1L;
            silentCountDate = getTodayDate();
        }
        mmkvProxy.encode("had_silent_added_count_for_today", silentAddCountToday + ":" + silentCountDate);
    }

    public void refreshHadTipsAddedCountForToday() {
        // Follows the same day-rollover rule as the silent counter, under its own key.
        if (isMatchToday(tipsCountDate)) {
            tipsAddCountToday++;
        } else {
            tipsAddCountToday = 1L;
            tipsCountDate = getTodayDate();
        }
        mmkvProxy.encode("had_tips_added_count_for_today", tipsAddCountToday + ":" + tipsCountDate);
    }

    public void refreshLastSilentAddCardTime() {
        // Stores wall-clock epoch millis. isComplySilentRules later turns the gap since this value
        // into whole days.
        lastSilentAddTime = System.currentTimeMillis();
        mmkvProxy.encode("add_card_last_silent_time", lastSilentAddTime);
    }

    public void refreshLastTipsAddCardTime() {
        lastTipsAddTime = System.currentTimeMillis();
        mmkvProxy.encode("add_card_last_tips_time", lastTipsAddTime);
    }

    public String removeHadAddedCards(int widgetId) {
        // Returns the removed slot id, or null if the widget was unknown. Both maps are re-encoded
        // even when nothing was removed.
        String slotId = hadAddedCards.remove(widgetId);
        mmkvProxy.encode("add_card_had_added_list", GsonUtils.toJson(hadAddedCards));
        this.addedTimeMap.remove(widgetId);
        mmkvProxy.encode("add_card_had_added_time_map", GsonUtils.toJson(addedTimeMap));
        return slotId;
    }

    public void removeHadRemovedCards(String slotId) {
        hadRemovedMap.remove(slotId);
        mmkvProxy.encode("add_card_had_removed_map", GsonUtils.toJson(hadRemovedMap));
    }

    public void saveWidgetAddedTime(int widgetId) {
        // Overwrites any earlier time for the same widget id, then persists the whole map.
        addedTimeMap.put(widgetId, System.currentTimeMillis());
        mmkvProxy.encode("add_card_had_added_time_map", GsonUtils.toJson(addedTimeMap));
    }
}
