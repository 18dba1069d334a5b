/*
 * Keeps a single force-guide record, a ForceGuideDataBean stored as JSON through SpUtilsKt. Every
 * public method reads that string, parses it with GsonUtil, changes fields and writes it back, so
 * no state is held in memory between calls. saveUrgeGuideData stores the server switch, condition
 * list and state flags, while recordActionAndTime and recordInStartPendantCheck stamp the user
 * action time from which idle days are counted. checkGuideState then either lifts the guide state
 * after the configured hours or enters it once idle days pass a configured threshold. The getters
 * and ifGuideAddReferer read the result.
 */
package unnamed;

import android.text.TextUtils;

import com.misadex.androidutils.GsonUtil;
import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wx.desktop.common.bean.ForceGuideDataBean;
import com.wx.desktop.common.util.SpUtilsKt;
import com.wx.desktop.core.httpapi.model.IniUrgeGuide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class GuideUtil {

    /**
     * Value of IniUrgeGuide.getState() that marks the entry whose condition lists
     * "trigger,idleDays" pairs separated by "|".
     */
    public static final int INIURGEGUIDE_STATE = 1;

    /**
     * Value of IniUrgeGuide.getState() that marks the entry whose condition is the number of hours
     * after which the guide state is lifted.
     */
    public static final int CANCEL_INIURGEGUIDE_STATE = 2;

    private GuideUtil() {}

    /**
     * Returns the given list unchanged when it has entries. For null or empty input it builds a
     * fallback list from the JSON literal below: triggers 1 to 3 at 14, 30 and 60 days, and a
     * 6-hour cancel condition. Elements converted to null are skipped. Any exception is logged and
     * returns whatever was added so far, possibly an empty list.
     */
    private static List<IniUrgeGuide>  checkConfigSource(List<IniUrgeGuide> iniUrgeGuideList) {
        if (iniUrgeGuideList == null || iniUrgeGuideList.isEmpty()) {
            iniUrgeGuideList = new ArrayList<IniUrgeGuide>();
            try {
                // 兜底值
                final String defaultIniUrgeGuideList = "[{\"stateType\":\"" + INIURGEGUIDE_STATE 
                        + "\",\"condition\":\"1,14|2,30|3,60\"},{\"stateType\":\"" 
                        + CANCEL_INIURGEGUIDE_STATE + "\",\"condition\":\"6\"}]";
                JSONArray jsonIniUrgeGuideList = new JSONArray(defaultIniUrgeGuideList);
                if (jsonIniUrgeGuideList != null) {
                    for (int i = 0; i < jsonIniUrgeGuideList.length(); i++) {
                        IniUrgeGuide iniUrgeGuide = GsonUtil.stringToObject(jsonIniUrgeGuideList.get(i).toString(), IniUrgeGuide.class);
                        if (iniUrgeGuide != null) {
                            iniUrgeGuideList.add(iniUrgeGuide);
                        }
                    }
                }
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("GuideUtil", "checkConfigSource Exception e:" + e);
            }
        }
        return iniUrgeGuideList;
    }

    /**
     * 检查并更新本地保存的强引导状态
     */
    public static void checkGuideState() {
        // Steps run in a fixed order: the cancel check comes first, so an expired guide state is
        // turned off before anything else. Early returns then persist the record while the cancel
        // or guide state holds, and only after that are idle days compared with the triggers. A
        // missing record or a switch that is off exits without writing anything.
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null || !guideDataBeanSrc.getUrgeGuideSwitch()) {
            // 功能开关未打开时退出后续判断
            ModuleSharedComponents.logger.i("GuideUtil", "checkGuideState 功能开关未打开时退出后续判断");
            return;
        }

        // checkIsCancelUrgeGuide may set gotoUnGuideState, which the next check reads, so it must
        // run first.
        guideDataBeanSrc = checkIsCancelUrgeGuide(guideDataBeanSrc);
        if (guideDataBeanSrc.getGotoUnGuideState()) {
            ModuleSharedComponents.logger.i("GuideUtil", "checkGuideState isGuideState 进入解除强引导状态了");
            SpUtilsKt.setForceGuideData(GsonUtil.toJsonIgnoreException(guideDataBeanSrc));
            return;
        }

        // Nothing is recomputed while already in guide state; the record is stored as it came back
        // from the cancel check.
        if (guideDataBeanSrc.getGuideState()) {
            SpUtilsKt.setForceGuideData(GsonUtil.toJsonIgnoreException(guideDataBeanSrc));
            ModuleSharedComponents.logger.i("GuideUtil", "checkGuideState isGuideState 强引导状态了");
            return;
        }

        // 功能开关已打开且不在上述状态时，根据闲置天数判断是否进入强引导状态
        String urgeGuide = saveUrgeGuideTime(guideDataBeanSrc);
        ModuleSharedComponents.logger.i("GuideUtil", "checkGuideState urgeGuide : " + urgeGuide);
        // A result equal to the stored guideTimesAndTime changes nothing; a different one enters
        // guide state, e.g. stored "1,20" and new "2,35" switch the state on with "2,35".
        if (!TextUtils.isEmpty(urgeGuide)) {
            if (!TextUtils.equals(urgeGuide, guideDataBeanSrc.getGuideTimesAndTime())) {
                // An existing entry time is kept, so the cancel hours count from the first entry,
                // not from each new trigger.
                if (guideDataBeanSrc.getInGuideStateTimeMil() <= 0) {
                    guideDataBeanSrc.setInGuideStateTimeMil(System.currentTimeMillis());
                }
                guideDataBeanSrc.setGuideState(true);
                guideDataBeanSrc.setGuideTimesAndTime(urgeGuide);
                LogHelper.logConcat("checkGuideState isGuideState 新的强引导状态了", urgeGuide, ModuleSharedComponents.logger, "GuideUtil");
            }
        } 

        // Written on every path that reaches here, even when no trigger fired.
        String guideDataSP = GsonUtil.toJsonIgnoreException(guideDataBeanSrc);
        ModuleSharedComponents.logger.i("GuideUtil", "checkGuideState guideDataBeanSp : " + guideDataSP);
        SpUtilsKt.setForceGuideData(guideDataSP);
    }

    /**
     * 保存服务器返回的强引导配置及状态
     */
    public static void saveUrgeGuideData(List<IniUrgeGuide> iniUrgeGuideList, boolean isUrgeGuideSwitch, boolean isUrgeGuide, String pingType) {
        // Missing or unparsable stored data starts from a new ForceGuideDataBean, so server
        // settings are kept even on first run.
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null) {
            guideDataBeanSrc = new ForceGuideDataBean();
        }

        guideDataBeanSrc.setUrgeGuideSwitch(isUrgeGuideSwitch);

        // Switching off clears every guide flag and the entry time and restarts the idle count
        // from now, so a later switch-on starts clean.
        if (!isUrgeGuideSwitch) {
            // 重置状态
            guideDataBeanSrc.setInGuideStateTimeMil(0);
            guideDataBeanSrc.setGuideTimesAndTime(null);
            guideDataBeanSrc.setGuideState(false);
            guideDataBeanSrc.setGotoUnGuideState(false);
            guideDataBeanSrc.setUserActionTime(System.currentTimeMillis());
            SpUtilsKt.setForceGuideData(GsonUtil.toJsonIgnoreException(guideDataBeanSrc));
            return;
        }

        // A null or empty list keeps the previously stored config; with none stored,
        // checkGuideState falls back to the checkConfigSource defaults.
        if (iniUrgeGuideList != null && !iniUrgeGuideList.isEmpty()) {
            guideDataBeanSrc.setGuideConfigList(iniUrgeGuideList);
        }
        Logger logger = ModuleSharedComponents.logger;
        LogHelper.appendAndLog(new StringBuilder("服务器是否解除强引导状态 guideDataBean.isGuideState ")
                .append(guideDataBeanSrc.getGuideState()).append(" ,pingType : ").append(pingType)
                .append(", isUrgeGuide : "), isUrgeGuide, logger, "GuideUtil");
        // 目前为强引导状态，且 pingType 返回的是2，且isUrgeGuide返回的是false时 表示接要进入解除强引导状态
        // 如果返回时 isUrgeGuide 为true,表示有新的强引导状态又被触发了(此时强引导状态应该优先级更高)
        if (TextUtils.equals(pingType, "2") && guideDataBeanSrc.getGuideState() && !isUrgeGuide) {
            // Same reset as the time-based cancel in checkIsCancelUrgeGuide: entry time cleared,
            // cancel flag set, guide state off, action time restarted.
            guideDataBeanSrc.setInGuideStateTimeMil(0);
            guideDataBeanSrc.setGotoUnGuideState(true);
            guideDataBeanSrc.setGuideState(false);
            guideDataBeanSrc.setUserActionTime(System.currentTimeMillis());
        } else if (isUrgeGuide) {
            // Entering guide state keeps an existing entry time; when neither branch applies, the
            // stored flags stay as they were.
            if (guideDataBeanSrc.getInGuideStateTimeMil() <= 0) {
                guideDataBeanSrc.setInGuideStateTimeMil(System.currentTimeMillis());
            }
            guideDataBeanSrc.setGuideState(true);
        }

        SpUtilsKt.setForceGuideData(GsonUtil.toJsonIgnoreException(guideDataBeanSrc));
    }

    /**
     * 计算要保存的强引导触发器及对应的闲置天数
     */
    private static String saveUrgeGuideTime(ForceGuideDataBean guideDataBeanSrc) {
        if (guideDataBeanSrc == null) {
            return null;
        }

        // Only the first entry of type INIURGEGUIDE_STATE is used; without one no trigger can
        // fire.
        String[] guideCondition = getGuideConditions(guideDataBeanSrc.getGuideConfigList());
        if (guideCondition == null) {
            return null;
        }

        // 用户距上次行为的天数
        int idleDay = getIdleDay(guideDataBeanSrc);
        LogHelper.logConcat("saveUrgeGuideTime idleDay : ", idleDay, ModuleSharedComponents.logger, "GuideUtil");
        // idleDay is whole days, so idleness under 24 hours never triggers.
        if (idleDay == 0) {
            return null;
        }

        // 客户端存储的上次设置的最大触发器
        int preIndex = 0;
        // preIndex is the trigger number stored last time, the part before the comma of
        // "trigger,days"; it stays 0 when nothing is stored.
        if (!TextUtils.isEmpty(guideDataBeanSrc.getGuideTimesAndTime())) {
            String[] data = guideDataBeanSrc.getGuideTimesAndTime().split(",");
            if (data != null && data.length > 1) {
                preIndex = Integer.parseInt(data[0].trim());
            }
        }

        String preData = null;
        // A condition qualifies when idleDay exceeds its day limit and its trigger number is above
        // preIndex. With preIndex 0 the first match in list order wins: idleDay 35 with
        // "1,14|2,30|3,60" gives "1,35". Otherwise the loop continues and the last match wins:
        // preIndex 1 and idleDay 65 give "2,65", then "3,65", which is returned.
        for (String condition : guideCondition) {
            int index = 0;
            int value = 0;
            String[] data = condition.split(",");
            if (data != null && data.length > 1) {
                try {
                    index = Integer.parseInt(data[0].trim());
                    value = Integer.parseInt(data[1].trim());
                } catch (NumberFormatException e) {
                    ModuleSharedComponents.logger.e("GuideUtil", "setUrgeGuideTime e:" + e);
                }
                // 要存储的触发器配置及对应的时间
                if (value != 0 && idleDay > value) {
                    if (index > preIndex) {
                        preData = index + "," + idleDay;
                        if (preIndex == 0) {
                            break;
                        }
                    }
                }
            }
        }
        return preData;
    }

    /**
     * 记录用户行为发生的时间
     */
    public static void recordActionAndTime() {
        // Overwrites the action time unconditionally, so every recorded action restarts the
        // idle-day count; creates the record if none is stored.
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null) {
            guideDataBeanSrc = new ForceGuideDataBean();
        }
        guideDataBeanSrc.setUserActionTime(System.currentTimeMillis());
        ModuleSharedComponents.logger.i("GuideUtil", "recordInStartPendantCheck 记录行为发生的时间 : " + guideDataBeanSrc.getUserActionTime());
        SpUtilsKt.setForceGuideData(GsonUtil.toJsonIgnoreException(guideDataBeanSrc));
    }

    /**
     * 未记录过行为时间时，记录当前时间做为起点
     */
    public static void recordInStartPendantCheck() {
        // Unlike recordActionAndTime, an existing non-zero action time is kept, so repeated calls
        // do not move the starting point; the record is written back on every path.
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null) {
            guideDataBeanSrc = new ForceGuideDataBean();
            guideDataBeanSrc.setUserActionTime(System.currentTimeMillis());
            ModuleSharedComponents.logger.i("GuideUtil", "recordInStartPendantCheck 第一次记录时间 : " + guideDataBeanSrc.getUserActionTime());
        } else if (guideDataBeanSrc.getUserActionTime() == 0) {
            guideDataBeanSrc.setUserActionTime(System.currentTimeMillis());
            ModuleSharedComponents.logger.i("GuideUtil", "recordInStartPendantCheck 未记录过时则记录做为起点使用 : " + guideDataBeanSrc.getUserActionTime());
        }

        SpUtilsKt.setForceGuideData(GsonUtil.toJsonIgnoreException(guideDataBeanSrc));
    }

    /**
     * 检测是否是解除强引导状态 
     */
    public static boolean getCancelUrgeGuideState() {
        // False when nothing is stored; otherwise the gotoUnGuideState flag set by the cancel
        // paths or setCancelUrgeGuideState.
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null) {
            return false;
        }
        ModuleSharedComponents.logger.i("GuideUtil", "getCancelUrgeGuideState 获取是否为可解除状态: " + guideDataBeanSrc.getGotoUnGuideState());
        return guideDataBeanSrc.getGotoUnGuideState();
    }

    /**
     * 设置是否为可解除强引导状态
     */
    public static void setCancelUrgeGuideState(boolean isCancelIniUrgeGuideState) {
        // Only the cancel flag changes; clearing it lets checkGuideState move past its early
        // return and reach the idle-day check again.
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null) {
            guideDataBeanSrc = new ForceGuideDataBean();
        }
        guideDataBeanSrc.setGotoUnGuideState(isCancelIniUrgeGuideState);
        ModuleSharedComponents.logger.i("GuideUtil", "setCancelUrgeGuideState 设置可解除状态: " + guideDataBeanSrc.getGotoUnGuideState());
        SpUtilsKt.setForceGuideData(GsonUtil.toJsonIgnoreException(guideDataBeanSrc));
    }

    /**
     * 检测是否是强引导状态  
     */
    public static boolean getUrgeGuideState() {
        // False when nothing is stored; otherwise the stored guide flag.
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null) {
            return false;
        }
        ModuleSharedComponents.logger.i("GuideUtil", "getUrgeGuideState 获取是否为强引导状态: " + guideDataBeanSrc.getGuideState());
        return guideDataBeanSrc.getGuideState();
    }

    /**
     * 强引导状态时，把当前的引导次数及时间拼到 referer 中
     */
    public static String ifGuideAddReferer(String referer) {
        // The referer is returned unchanged unless the switch is on, guide state holds and a
        // trigger string is stored.
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null || !guideDataBeanSrc.getUrgeGuideSwitch()) {
            LogHelper.logConcat("ifGuideAddReferer 空或开关为关闭: ", guideDataSrc, ModuleSharedComponents.logger, "GuideUtil");
            return referer;
        } else  {
            if (guideDataBeanSrc.getGuideState()) {
                String quideTimesAndTime = guideDataBeanSrc.getGuideTimesAndTime();
                if (!TextUtils.isEmpty(quideTimesAndTime)) {
                    try {
                        // referer must parse as a JSON object; "{}" becomes {"urgeGuide":"2,35"}
                        // for a stored "2,35". On a parse failure or non-object the exception is
                        // logged, and the original referer is returned because it is only
                        // reassigned after success.
                        JsonParser parser = new JsonParser();
                        JsonElement el = parser.parse(referer);
                        JsonObject jsonObject = el.getAsJsonObject();
                        jsonObject.addProperty("urgeGuide", quideTimesAndTime);
                        referer = jsonObject.toString();
                        ModuleSharedComponents.logger.i("GuideUtil", "ifGuideAddReferer 是强引导状态时拼接 referer: " + referer);
                    } catch (Exception e) {
                        ModuleSharedComponents.logger.e("GuideUtil", "ifGuideAddReferer ", e);
                    }
                }
            }
        }
        return referer;
    }

    /**
     * 当前时刻距用户上次行为的天数
     */
    private static int getIdleDay(ForceGuideDataBean guideDataSrc) {
        int idleDay = 0;
        if (guideDataSrc == null) {
            return idleDay;
        }

        // 用户行为发生的时间与当前系统时间的间隔
        long lastDiffTime = System.currentTimeMillis() - guideDataSrc.getUserActionTime();
        // Integer division by one day in milliseconds truncates: 36 hours gives 1, 23 hours gives
        // 0. Math.abs also counts a stored time that lies ahead of the clock.
        idleDay = (int) (Math.abs(lastDiffTime) / TimeUnit.DAYS.toMillis(1));
        return idleDay;
    }

    /**
     * 读取强引导的配置条件 (如 1,14|2,30)，按 | 拆分后返回
     */
    private static String[] getGuideConditions(List<IniUrgeGuide> iniUrgeGuideList) {
        // The first entry of type INIURGEGUIDE_STATE supplies the conditions; later entries of
        // that type are ignored.
        if (iniUrgeGuideList == null || iniUrgeGuideList.size() == 0) {
            iniUrgeGuideList = checkConfigSource(iniUrgeGuideList);
        }

        for (IniUrgeGuide iniUrgeGuide : iniUrgeGuideList) {
            if (null != iniUrgeGuide && INIURGEGUIDE_STATE == iniUrgeGuide.getState()) {
                return iniUrgeGuide.getCondition().split("\\|");
            }
        }
        return null;
    }

    /**
     * 读取解除强引导状态的配置条件（小时数，如 6）
     */
    private static String getCancelGuideConditions(List<IniUrgeGuide> iniUrgeGuideList) {
        // Only null triggers the fallback; an empty list is iterated as is and yields null, which
        // leaves the cancel limit at 0.
        if (iniUrgeGuideList == null) {
            iniUrgeGuideList = checkConfigSource(iniUrgeGuideList);
        }

        for (IniUrgeGuide iniUrgeGuide : iniUrgeGuideList) {
            if (null != iniUrgeGuide && CANCEL_INIURGEGUIDE_STATE == iniUrgeGuide.getState()) {
                return iniUrgeGuide.getCondition();
            }
        }
        return null;
    }

    /**
     * 用户在最近一天内有过行为时返回true
     */
    public static boolean isDoAction() {
        ForceGuideDataBean guideDataBeanSrc = null;
        String guideDataSrc = SpUtilsKt.getForceGuideData();
        if (!TextUtils.isEmpty(guideDataSrc)) {
            guideDataBeanSrc = GsonUtil.stringToObject(guideDataSrc, ForceGuideDataBean.class);
        }
        if (guideDataBeanSrc == null) {
            return false;
        }
        long lastPendantActionTime = guideDataBeanSrc.getUserActionTime();
        // True when a time is stored and at most 86,400,000 ms (one day) have passed; 0 means
        // never recorded and gives false. A stored time ahead of the clock also gives true, since
        // the difference is negative.
        if (0 != lastPendantActionTime && System.currentTimeMillis() - lastPendantActionTime <= TimeUnit.DAYS.toMillis(1)) {
            return true;
        }
        return false;
    }

    /**
     * 检测强引导状态是否应该解除  
     */
    public static ForceGuideDataBean checkIsCancelUrgeGuide(ForceGuideDataBean guideDataBeanSrc) {
        if (guideDataBeanSrc == null) {
            return guideDataBeanSrc;
        }
        Long currentTimeMil = System.currentTimeMillis();
        Long guideStateTimeMil = guideDataBeanSrc.getInGuideStateTimeMil();
        // A record that never entered guide state (entry time 0 or below) is returned untouched.
        if (guideStateTimeMil <= 0) {
            return guideDataBeanSrc;
        }
        // 当前时刻与本地进入强引导状态的时刻相差的毫秒数
        Long differGuideStateMil = Math.abs(currentTimeMil - guideStateTimeMil);
        List<IniUrgeGuide> list = guideDataBeanSrc.getGuideConfigList();
        String cancelGuideTime = getCancelGuideConditions(list);
        Long limitTimeMil = 0L;
        // The cancel condition is whole hours; missing or non-digit text leaves the limit at 0,
        // and the state is never lifted here. The default "6" gives 6 × 60 × 60 × 1000 =
        // 21,600,000 ms.
        if (!TextUtils.isEmpty(cancelGuideTime) && TextUtils.isDigitsOnly(cancelGuideTime)) {
            limitTimeMil = Integer.parseInt(cancelGuideTime) * 60L * 60 * 1000;
        }
        // 相差的时间大于配置的小时数时，解除强引导状态
        if (limitTimeMil > 0 && differGuideStateMil > limitTimeMil) {
            // Resetting the action time restarts the idle count from now, and the cancel flag
            // makes checkGuideState return early until it is cleared.
            guideDataBeanSrc.setInGuideStateTimeMil(0L);
            // 设置为可解除状态
            guideDataBeanSrc.setGotoUnGuideState(true);
            guideDataBeanSrc.setGuideState(false);
            guideDataBeanSrc.setUserActionTime(System.currentTimeMillis());
            ModuleSharedComponents.logger.i("GuideUtil", "解除强引导状态了");
        }

        return guideDataBeanSrc;
    }
}
