/*
 * Builds the text payloads for an upload. processingBatchData drains the in-memory span and event
 * collectors into one string. processingOldBatchData pulls persisted encrypted blocks from a
 * preferences store until a character budget is reached. sendSaveCustomData packs stored custom
 * exception records from file and memory into one message that fits the remaining size. Data is
 * reset or removed from its source as it is read.
 */
package com.networkbench.agent.impl.harvest;

import androidx.annotation.VisibleForTesting;

import com.networkbench.agent.impl.crash.customexception.CustomExceptionMessage;
import com.networkbench.agent.impl.crash.customexception.CustomExceptionSpanData;
import com.networkbench.agent.impl.crash.customexception.CustomExceptionStore;
import com.networkbench.agent.impl.data.type.TypeSpanData;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.module.NBSModuleManager;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.store.SharedPrefsStore;
import com.networkbench.agent.impl.util.AgentSettings;
import com.networkbench.agent.impl.util.EncryptUtil;
import com.networkbench.agent.impl.util.LogUtil;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CommonUtils2;

public class HarvestDataProcessing {

    private static final String TAG = "NBSAgent.HarvestDataProcessing";

    /**
     * Character budget for processingOldBatchData, 100 × 1024; a caller whose starting size is
     * already at or above it gets nothing.
     */
    public static final int MAX_LENGTH = 102400;


    /**
     * Null formatted text counts as empty, and the reset after the read means the next batch only
     * carries data added after this call.
     */
    private static void appendDataAndReset(StringBuilder sb, SpanFormat spanFormat) {
        String str = spanFormat.formatInfo();
        if (str == null) str = "";
        sb.append(str);
        spanFormat.reset();
    }

    /**
     * The size test runs after each add, so the element that crosses avaLength is still included.
     * For example, with avaLength 100 and the array reaching 120 characters on the second element,
     * both elements are kept and the loop stops. Every added key is then removed from the store,
     * but a parse error jumps to the catch before removeKeys and returns the partial array with
     * nothing removed.
     */
    private static JsonArray convertMapToJsonArray(Map<String,?> map,long avaLength) {
        JsonArray dataJson = new JsonArray();
        ArrayList<String> keys = new ArrayList<String>();
        try {
            if (map != null) {
                for (String key : map.keySet()) {
                    String jsonStirng = String.valueOf(map.get(key));
                    dataJson.add((new JsonParser()).parse(jsonStirng));
                    keys.add(key);
                    if (dataJson.toString().length() > avaLength) {
                        break;
                    }
                }
                CustomExceptionStore.removeKeys(keys);
            }
        } catch (Throwable e) {
            AgentLog.log("sendSaveCustomData  convertMapToJsonArray has error : "+e.getMessage());
        }
        return dataJson;
    }

    @VisibleForTesting
    public static String formatPageData(String value) {
        try {
            JSONObject json = new JSONObject(value);
            String type = json.getString("type");
            if (type.equals("pageMetrics")) {
                return "page" + value + "\n";
            } else if (type.equals("appStarts")) {
                return "appStart" + value + "\n";
            } else if (type.equals("userActions")) {
                return "userAction" + value + "\n";
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * The line prefix depends on which store path the value came from; transaction span values
     * pass through unchanged with no newline added, and an unrecognised path drops the value as an
     * empty string.
     */
    private static String formatValue(String value, String key) {
        if (key.equals(ConfigurationName.PLUGIN_DATA_STORE_PATH)) {
            return CommonUtils2.concatThree("task", value, "\n");
        } else if (key.equals(ConfigurationName.ACTION_DATA_STORE_PATH)) {
            return CommonUtils2.concatThree("network", value, "\n");
        } else if (key.equals(ConfigurationName.TRANSACTIONSPAN_DATA_PATH)) {
            return value;
        } else if (key.equals(ConfigurationName.PAGE_DATA_STORE_PATH)) {
            return formatPageData(value);
        } else if (key.equals(ConfigurationName.APPHOTSTART_DATA_STORE_PATH)) {
            return CommonUtils2.concatThree("hotStart", value, "\n");
        }
        return "";
    }
    private static Map<String,?> mergeFetchAllByMap()
    {
        // Memory entries are copied after file entries, so on a shared key the in-memory value
        // wins.
        Map<String,?> byFile = CustomExceptionStore.fetchAllFromFile();
        Map<String,?> inMemeory = CustomExceptionStore.fetchAllInMemory();
        Map<String,Object> merged = new HashMap<String,Object>();
        if (byFile != null) {
            merged.putAll(byFile);
        }
        if (inMemeory != null) {
            merged.putAll(inMemeory);
        }
        return merged;
    }

    public static String processingBatchData(HarvestData harvestData) {
        if (harvestData == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            appendDataAndReset(sb, TypeSpanData.getInstance());
            appendDataAndReset(sb, CustomExceptionSpanData.getInstance());
            appendDataAndReset(sb, HarvestData.getSpanDatas());
            appendDataAndReset(sb, harvestData.getNbsEventActions());
            // Only the app start section is skipped when empty; every other collector is read and
            // reset regardless.
            if (!HarvestData.getAppStartDatas().isEmpty())
                appendDataAndReset(sb, HarvestData.getAppStartDatas());
            appendDataAndReset(sb, HarvestData.successPageDatas);
            appendDataAndReset(sb,  HarvestData.getPluginData());
            sb.append(NBSModuleManager.getInstance().getModuleData("nbs_module_coulometry"));
            sb.append(HarvestData.getCustomEvents());
            // Clearing right after the read keeps the same custom events out of the next batch.
            HarvestData.customEvents.clear();
            appendDataAndReset(sb,harvestData.getNetworkPerfMetrics());


            return sb.toString();
        } catch (Throwable e) {
            LogUtil.log(TAG, "processingBatchData error processing :" + e.getMessage());
            return "";
        }

    }

    public static String processingOldBatchData(String datasPath, int size, boolean isOutOfMaxDataNum) {
        if (size >= MAX_LENGTH) return "";
        SharedPrefsStore sharedPFStore = new SharedPrefsStore(AgentSettings.getInstance().getContext(), datasPath);
        Map<String, ?> blocks = sharedPFStore.getAll();
        if (blocks.size() <= 0) {
            return "";
        }
        // Entries are taken longest value first, e.g. lengths 10, 300 and 50 are consumed as 300,
        // 50, 10.
        List<Map.Entry<String, ?>> entries = new ArrayList<Map.Entry<String, ?>>(blocks.entrySet());
        // 按数据长度从大到小排序
        Collections.sort(entries, new Comparator<Map.Entry<String, ?>>() {
            @Override
            public int compare(Map.Entry<String, ?> obj1, Map.Entry<String, ?> obj2) {
                try {
                    return Integer.compare(((String) obj2.getValue()).length(), ((String) obj1.getValue()).length());
                } catch (Throwable e) {
                    return -1;
                }
            }
        });

        Iterator<Map.Entry<String, ?>> iterator = entries.iterator();
        AgentLog.log("processingOldBatchData  : "+blocks.size());
        StringBuilder sb = new StringBuilder();
        String strDecrpt;
        String str;
        // The budget is checked before each block, so the last one can overshoot it: starting at
        // 100000 with a 5000-character block, the block is appended, size becomes 105000 and the
        // loop ends.
        while (iterator.hasNext() && size < MAX_LENGTH) {
            Map.Entry<String, ?> entry = iterator.next();

            strDecrpt = EncryptUtil.decrypt((String) entry.getValue());
            // Values get a type prefix through formatValue only when isOutOfMaxDataNum is set;
            // otherwise the decrypted text is appended as stored.
            if (isOutOfMaxDataNum) {
                str = HarvestDataProcessing.formatValue(strDecrpt, datasPath);
            } else {
                str = strDecrpt;
            }
            sb.append(str);
            size += str.length();
            // Each consumed entry is removed right after it is appended, using the decrypted form
            // of its key.
            sharedPFStore.remove(EncryptUtil.decrypt((String) entry.getKey()));
        }
        return sb.toString();
    }

    public static String sendSaveCustomData(int nowTotal,long maxDataSize) {
        // Rejecting a caller already past the limit keeps canSize from going negative.
        if (nowTotal > maxDataSize) {
            return "";
        }
        try {
            long canSize = maxDataSize - nowTotal;
            if ((CustomExceptionStore.getFileCount()<=0 && CustomExceptionStore.getMemoryCount()<=0)) {
                return "";
            }
            Map<String, ?> merged = mergeFetchAllByMap();
            JsonArray dataJson = convertMapToJsonArray(merged,canSize);
            // When the budget stops the loop early, only the added keys are removed.
            if (dataJson.toString().length() <= canSize) {
                CustomExceptionStore.clearFileCache();
                CustomExceptionStore.clearMemoryCache();
            }
            // An empty array, e.g. when the first value fails to parse, yields an empty string
            // rather than an empty message.
            if (dataJson.size()>0) {
                CustomExceptionMessage upMsg = new CustomExceptionMessage(dataJson);
                return upMsg.formatInfo();
            }
        } catch (Throwable e) {
        }
        return "";
    }
}
