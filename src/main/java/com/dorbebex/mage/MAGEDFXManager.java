/*
 * Collects engine diagnostic messages given as JSON strings and sends them to HiViewEx under one
 * event id. checkReportInstant parses each message: "Problem" messages are counted against a
 * quota, and the caller learns whether to report them at once. UIThread, RenderThread and VFXApi
 * messages are mapped to short codes and appended to three per-category strings. Every other path
 * then runs a timed check: once 12 hours have passed since the last periodic report, it sends the
 * three strings as one "Statis" message and resets them and all counters. All of this state lives
 * in one lazily created shared instance.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.util.Log;

import com.hihonor.android.app.HiViewEx;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MAGEDFXManager {
    private static final String TAG = "MAGEDFXManager";
    private static final String KEY_CATEGORY = "MageCategory";
    private static final String KEY_DESCRIPTION = "MageDescription";
    private static final String KEY_TYPENAME = "MageTypeName";
    private static final String VALUE_CATEGORY_PROBLEM = "Problem";
    private static final String VALUE_CATEGORY_STATISTICS = "Statis";
    private static final String VALUE_CATEGORY_UITHREAD = "UIThread";
    private static final String VALUE_CATEGORY_RENDERTHREAD = "RenderThread";
    private static final String VALUE_CATEGORY_VFXAPI = "VFXApi";
    /**
     * The one shared manager. getInstance creates it on demand, and releaseInstance clears it.
     */
    private static MAGEDFXManager instance = null;

    /**
     * Filled through MapHelper in the constructor. checkReportInstant looks entries up by the
     * MageTypeName value and uses the label and count of the NamedCounter it finds, and reset sets
     * every count back to 0.
     */
    private HashMap<String, NamedCounter> msgAPIMap = new HashMap<>();
    /**
     * Maps an exact render-thread description text to its short code. A text that differs by even
     * one character falls to the prefix handling in checkReportInstant.
     */
    private HashMap<String, String> msgRenderThreadMap = new HashMap<>();
    /**
     * Maps an exact UI-thread description text to its short code, such as "onPause" to "U3".
     */
    private HashMap<String, String> msgUIThreadMap = new HashMap<>();

    /**
     * Accumulators start with their marker prefix, and each known code is appended followed by a
     * comma. reportStatisticsToHiView joins them in the order UIT, VFXAPI, RenderT, and reset
     * restores these starting values.
     */
    private String vfxAPIStatisticStr = "[VFXAPI]";
    private String renderThreadStatisticStr = "[RenderT]";
    private String uiThreadStatisticStr = "[UIT]";

    // 问题上报在两次统计上报之间最多允许9次.
    private final int TOTAL_PROBLEM_PERMIT = 9;
    /**
     * Raised once for each Problem message and lowered only by reset, which runs after each
     * statistics report and after a JSON parse failure.
     */
    private int problemReportCount = 0;

    // 每12小时上报一次所有收集到的信息.
    private final int STATISTIC_REPORT_INTERVAL_SECONDS = 12 * 3600;
    /**
     * Starting at 0 means the first timed check on a new instance reports at once, because the
     * current epoch time in milliseconds far exceeds the 43,200,000 ms interval.
     */
    private long lastStatisticReportTime = 0;

    /**
     * Event id passed to HiViewEx.byJson for problem reports and statistics reports alike.
     */
    private final int DFX_EVENT_ID = 918057001;

    /**
     * Builds the three lookup tables used by checkReportInstant. Nothing else writes to them, so
     * their contents stay fixed for the life of the instance.
     */
    private MAGEDFXManager() {
        // VFXAPI
        MapHelper.putEntry("S0", msgAPIMap, "VFXSceneManager");
        MapHelper.putEntry("S1", msgAPIMap, "VFXScene");
        MapHelper.putEntry("S2", msgAPIMap, "VFXNode");
        MapHelper.putEntry("S3", msgAPIMap, "VFXGLTFModelComp");
        MapHelper.putEntry("S4", msgAPIMap, "VFXAnimationComp");
        MapHelper.putEntry("S5", msgAPIMap, "VFXCamera");
        MapHelper.putEntry("S6", msgAPIMap, "VFXLightComp");
        MapHelper.putEntry("S7", msgAPIMap, "VFXMeshRendererComp");
        MapHelper.putEntry("S8", msgAPIMap, "VFXObjModelComp");
        MapHelper.putEntry("S9", msgAPIMap, "VFXParticleSystemComp");
        MapHelper.putEntry("S10", msgAPIMap, "VFXSkeletalAnimationComp");
        MapHelper.putEntry("S11", msgAPIMap, "VFXVideoPlayerComp");
        MapHelper.putEntry("S12", msgAPIMap, "VFXImuDataComp");
        MapHelper.putEntry("S13", msgAPIMap, "VFXVideoCaptureComponent");
        MapHelper.putEntry("S14", msgAPIMap, "VFXCustomPostProcesComp");
        MapHelper.putEntry("S15", msgAPIMap, "VFXAnimationClip");
        MapHelper.putEntry("S16", msgAPIMap, "VFXBaseComp");
        MapHelper.putEntry("S17", msgAPIMap, "VFXBillboardComp");
        MapHelper.putEntry("S18", msgAPIMap, "VFXLineComp");
        MapHelper.putEntry("S19", msgAPIMap, "VFXMaterial");
        MapHelper.putEntry("S20", msgAPIMap, "VFXMesh");
        MapHelper.putEntry("S21", msgAPIMap, "VFXRenderTexture");
        MapHelper.putEntry("S22", msgAPIMap, "VFXShadow");
        MapHelper.putEntry("S23", msgAPIMap, "VFXSkybox");
        MapHelper.putEntry("S24", msgAPIMap, "VFXTexture");
        MapHelper.putEntry("S25", msgAPIMap, "VFXTextureCube");
        MapHelper.putEntry("S26", msgAPIMap, "VFXVideoCaptureComp");

        // Keys must match MageDescription exactly. Longer texts that begin with "[Engine] close"
        // are handled separately in checkReportInstant.
        msgRenderThreadMap.put("[BaseGame] Init Done", "P0");
        msgRenderThreadMap.put("[Root] Create Done", "P1");
        msgRenderThreadMap.put("[Root] Destroy Done", "P3");
        msgRenderThreadMap.put("[Engine] Create Done", "P4");
        msgRenderThreadMap.put("[Engine] Destroy Done", "P5");
        msgRenderThreadMap.put("[Engine] Init Done", "P6");
        msgRenderThreadMap.put("[Engine] pause", "P7");
        msgRenderThreadMap.put("[Engine] resume", "P8");
        msgRenderThreadMap.put("[Engine] restart", "P9");
        msgRenderThreadMap.put("[Engine] close", "P10");
        msgRenderThreadMap.put("[ComponentScheduler] Create Done", "P11");
        msgRenderThreadMap.put("[ComponentScheduler] Destroy Done", "P12");
        msgRenderThreadMap.put("[Director] Create Done", "P13");
        msgRenderThreadMap.put("[Director] Destroy Done", "P14");
        msgRenderThreadMap.put("[Director] Init Done", "P15");
        msgRenderThreadMap.put("[Director] resume", "P16");
        msgRenderThreadMap.put("[Director] pause", "P17");
        msgRenderThreadMap.put("[NodeActivator] Create Done", "P18");
        msgRenderThreadMap.put("[NodeActivator] Destroy Done", "P19");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_PAUSE!", "P20");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_RESUME!", "P21");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_DESTROY!", "P22");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_STOP!", "P23");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_START!", "P24");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_LOW_MEMORY!", "P25");

        msgUIThreadMap.put("onStart", "U0");
        msgUIThreadMap.put("onStop", "U1");
        msgUIThreadMap.put("onResume", "U2");
        msgUIThreadMap.put("onPause", "U3");
        msgUIThreadMap.put("onDestroy", "U4");
        msgUIThreadMap.put("surfaceCreated", "U5");
        msgUIThreadMap.put("surfaceChanged", "U6");
        msgUIThreadMap.put("surfaceRedrawNeeded", "U7");
        msgUIThreadMap.put("surfaceDestroyed", "U8");
        msgUIThreadMap.put("onWindowFocusChanged", "U9");
    }

    /**
     * Creates the manager on the first call and returns the same object after that, until
     * releaseInstance runs.
     */
    public static MAGEDFXManager getInstance() {
        if (instance == null) {
            instance = new MAGEDFXManager();
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh manager with new tables, empty accumulators, a zero
     * problem count and lastStatisticReportTime of 0, so its first timed check reports
     * immediately.
     */
    public static void releaseInstance() {
        instance = null;
    }

    // 解析JSON格式的信息; 返回true表示该问题需要立即上报, 其他类别计入统计信息.
    public boolean checkReportInstant(String info, android.content.Context context) {
        // A message without MageCategory is not classified but still runs the timed check. The
        // method returns true only for a Problem message that is within the quota.
        try {
            JSONObject jsonObject = new JSONObject(info);

            if (!jsonObject.has(KEY_CATEGORY)) {
                checkReportStatisticsToHiView(context);
                return false;
            }

            String category = jsonObject.getString(KEY_CATEGORY);
            // compareTo == 0 is an exact, case-sensitive match. With a quota of 9, Problem
            // messages 1 to 9 return true and the tenth returns false. This branch returns before
            // the timed check, so Problem messages never trigger a statistics report.
            if (VALUE_CATEGORY_PROBLEM.compareTo(category) == 0) {
                if (++problemReportCount <= TOTAL_PROBLEM_PERMIT) {
                    return true;
                }
                return false;
            } else if (VALUE_CATEGORY_UITHREAD.compareTo(category) == 0) {
                if (jsonObject.has(KEY_DESCRIPTION)) {
                    String description = jsonObject.getString(KEY_DESCRIPTION);
                    if (msgUIThreadMap.containsKey(description)) {
                        String msgString = msgUIThreadMap.get(description);
                        if (msgString == null) {
                            Log.w(TAG, "checkReportInstant:" + category + "," + description + " not find in map!");
                            msgString = "";
                        }

                        uiThreadStatisticStr += (msgString + ",");
                    } else {
                        uiThreadStatisticStr += description;
                    }
                }
            } else if (VALUE_CATEGORY_RENDERTHREAD.compareTo(category) == 0) {
                if (jsonObject.has(KEY_DESCRIPTION)) {
                    String description = jsonObject.getString(KEY_DESCRIPTION);
                    if (msgRenderThreadMap.containsKey(description)) {
                        String msgString = msgRenderThreadMap.get(description);
                        if (msgString == null) {
                            Log.w(TAG, "checkReportInstant:" + category + "," + description + " not find in map!");
                            msgString = "";
                        }

                        renderThreadStatisticStr += (msgString + ",");
                    } else if (description != null) {
                        // 以"[Engine] close"开始的消息: 替换前缀后记录
                        if (description.startsWith("[Engine] close")) {
                            // replace swaps every occurrence of the prefix, so "[Engine] close by
                            // user" is recorded as "P10 by user,". Any other unknown render-thread
                            // description is dropped.
                            description = description.replace("[Engine] close", "P10");
                            renderThreadStatisticStr += (description + ",");
                        }
                    }
                }
            } else if (VALUE_CATEGORY_VFXAPI.compareTo(category) == 0) {
                // Both fields are required. The type name selects the entry, and the description
                // appears only in log lines.
                if (jsonObject.has(KEY_DESCRIPTION) && jsonObject.has(KEY_TYPENAME)) {
                    String description = jsonObject.getString(KEY_DESCRIPTION);
                    String typeName = jsonObject.getString(KEY_TYPENAME);
                    if (msgAPIMap.containsKey(typeName)) {
                        String msgString = msgAPIMap.get(typeName).label;
                        if (msgString == null) {
                            Log.w(TAG, "checkReportInstant:" + typeName + "," + description + " not find in map!");
                            msgString = "";
                        } else {
                            // The count rises only when the label is non-null. Codes are appended
                            // while the count is below 20, so after a reset each type adds its
                            // label at most 19 times per period: 25 calls for one type yield 19
                            // copies.
                            ++msgAPIMap.get(typeName).count;
                        }

                        if (msgAPIMap.get(typeName).count < 20) {
                            vfxAPIStatisticStr += (msgString + ",");
                        }
                    } else if (description != null) {
                        Log.w(TAG, "checkReportInstant:" + typeName + ",["+ description +"] not find in map!");
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed message discards all pending statistics and the problem quota, then
            // still falls through to the timed check below.
            reset();
            Log.e(TAG, "checkReportInstant:" + e.getLocalizedMessage());
        }

        // The timed check runs after classification, so a message arriving once the interval has
        // passed is already included in the report it triggers.
        checkReportStatisticsToHiView(context);
        return false;
    }

    // 直接输入完整的JSON格式字符串上报.
    public void reportProblemToHiView(String info, android.content.Context context) {
        // Builds the event from DFX_EVENT_ID and the given JSON text, adds app info taken from the
        // context, and sends it. reportStatisticsToHiView also reports through this method.
        HiViewEx.report(HiViewEx.byJson(DFX_EVENT_ID, info).putAppInfo(context));
    }

    public void reportStatisticsToHiView(android.content.Context context) {
        // With UI codes U0 and U2, no VFX entries and render code P4, this produces
        // {"MageCategory": "Statis", "MageDescription": "[UIT]U0,U2,[VFXAPI][RenderT]P4,#"}.
        String info = "{" +
                "\""+KEY_CATEGORY+"\": \""+ VALUE_CATEGORY_STATISTICS +"\", " +
                "\""+KEY_DESCRIPTION+"\": \"" + uiThreadStatisticStr +
                vfxAPIStatisticStr +
                renderThreadStatisticStr + "#" +
                "\"" +
                "}";
        reportProblemToHiView(info, context);
        // Clears the strings and counters after sending. A direct call does not update
        // lastStatisticReportTime, so the 12-hour timer keeps running from the last timed report.
        reset();
    }

    private void reset() {
        problemReportCount = 0;
        vfxAPIStatisticStr = "[VFXAPI]";
        renderThreadStatisticStr = "[RenderT]";
        uiThreadStatisticStr = "[UIT]";

        // Sets each API entry's count back to 0, so every type again gets up to 19 appended labels
        // in the next period.
        for (String key : msgAPIMap.keySet()) {
            msgAPIMap.get(key).count = 0;
        }
    }

    private void checkReportStatisticsToHiView(android.content.Context context) {
        long currentTime = System.currentTimeMillis();
        // The interval in milliseconds is 12 * 3600 * 1000 = 43,200,000, and the elapsed time is
        // compared against it.
        if (currentTime - lastStatisticReportTime >= STATISTIC_REPORT_INTERVAL_SECONDS * 1000L) {
            reportStatisticsToHiView(context);
            // The timestamp is taken after sending, so the next 12-hour window starts when this
            // report finishes.
            lastStatisticReportTime = System.currentTimeMillis();
        }
    }
}
