/*
 * Accumulates statistic entries per event in a database through StatDao and later reports them as
 * analytics stream events. A caller obtains a StatCommitter from newCommitter, adds COUNT, SUM or
 * other entries, and calls commit. commit queues on BackgroundExecutor a merge of the entries into
 * today's stored rows, then a task that reads stored rows, builds one StatEvent per date and
 * submits them. Rows are deleted only after their events were submitted without an exception. The
 * constructor looks up or creates the analytics instance once per service tag, and each reporting
 * path returns early while it is null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hm.common.R;
import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;
import com.hihonor.hm.common.report.db.entity.StatInfo.StatMethod;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StatReporter {
    /**
     * Obtained from the StatDatabase singleton for the given context and shared with subclasses.
     */
    protected StatDao statDao;
    /**
     * Stays null when neither the lookup nor the builder produced one, and each use checks for
     * null first.
     */
    private HiAnalyticsInstance analyticsInstance;

    public StatReporter(@NonNull Context context) {
        this(context, null);
    }

    /**
     * This constructor calls getServiceTag before subclass fields are initialized, so
     * implementations must not depend on those fields. A null collectUrl falls back to the
     * collect_url string resource. The URL matters only when no instance exists yet for the tag.
     */
    public StatReporter(@NonNull Context context, @Nullable String collectUrl) {
        statDao = StatDatabase.getInstance(context).statDao();
        analyticsInstance = HiAnalyticsManager.getInstanceByTag(getServiceTag());
        if (analyticsInstance == null) {
            String url;
            if (collectUrl == null) {
                url = context.getString(R.string.collect_url);
            } else {
                url = collectUrl;
            }
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(url).build();

            analyticsInstance = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(config)
                    .create(getServiceTag());

            if (analyticsInstance != null) {
                analyticsInstance.setAppid("com.hihonor.hm");
            }
        }
    }

    @NonNull
    private Long calculateValue(@NonNull StatInfo existItem, @NonNull StatInfo newItem) {
        // Chooses the merged value by the new entry's method. Existing 5 and new 3 give 6 for
        // COUNT (the new value is ignored), 8 for SUM, 5 for MAX and 3 for MIN, and any other
        // method keeps the new value 3. A null statMethod throws NullPointerException at the
        // switch.
        switch (newItem.statMethod) {
            case COUNT:
                return existItem.statValue + 1;
            case SUM:
                return existItem.statValue + newItem.statValue;
            case MAX:
                return Math.max(existItem.statValue, newItem.statValue);
            case MIN:
                return Math.min(existItem.statValue, newItem.statValue);
            default:
                break;
        }
        return newItem.statValue;
    }

    @NonNull
    private LinkedHashMap<String, String> convertToHaData(Map<String, ?> dataMap) {
        // Null input yields an empty map. Each value goes through String.valueOf, so a null value
        // becomes the text null, and entries keep the source's iteration order.
        LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
        if (dataMap == null) {
            return mapData;
        }

        for (Map.Entry<String, ?> entry : dataMap.entrySet()) {
            mapData.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        return mapData;
    }

    /**
     * Groups the stat entries by date and builds one event per day.
     */
    @NonNull
    protected static List buildEventPayloads(@NonNull String eventId, @NonNull List statInfos) {
        List eventPayloads = new ArrayList<>();
        try {
            // Keyed by date string, and each value is that day's JSON object, which starts with a
            // date field.
            JSONObject dayJsonArray = new JSONObject();
            for (Object object : statInfos) {
                StatInfo statInfo = (StatInfo) object;
                final String date = statInfo.getDateStr();
                JSONObject dayJson = dayJsonArray.optJSONObject(date);
                if (dayJson == null) {
                    dayJson = new JSONObject();
                    dayJsonArray.put(date, dayJson);
                    dayJson.put("date", date);
                }

                // An entry with a dimension is appended as an object to an array named by the
                // dimension, so repeats are all kept. An entry without one is written as statObj
                // to statValue, so a later entry with the same statObj on the same day replaces
                // the earlier one. For example, (D, no dimension, a, 3) and (D, dimension x, b,
                // COUNT, 1) give {date: D, a: 3, x: [{statObj: b, statMethod: COUNT, statValue:
                // 1}]}.
                if (statInfo.dimension != null) {
                    JSONArray dimensionArray = dayJson.optJSONArray(statInfo.dimension);
                    if (dimensionArray == null) {
                        dimensionArray = new JSONArray();
                        dayJson.put(statInfo.dimension, dimensionArray);
                    }
                    JSONObject json = new JSONObject();
                    json.put("statObj", statInfo.statObj);
                    json.put("statMethod", (statInfo.statMethod.name()));
                    json.put("statValue", (statInfo.statValue));
                    dimensionArray.put(json);
                } else {
                    dayJson.put(statInfo.statObj, (statInfo.statValue));
                }
            }

            // Builds one StatEvent per date, carrying eventId and the day's JSON string under the
            // data key.
            for (Iterator<String> it = dayJsonArray.keys(); it.hasNext(); ) {
                String key = it.next();
                JSONObject dayJson = dayJsonArray.optJSONObject(key);
                Map<String, String> customData = new LinkedHashMap<>();
                customData.put("data", dayJson.toString());
                eventPayloads.add(new StatEvent(key, (eventId), customData));
            }
        } catch (Exception ex) {
            // Any failure, including an element that is not a StatInfo, discards the whole batch.
            return Collections.emptyList();
        }
        return eventPayloads;
    }

    @NonNull
    private List<StatInfo> mergeEntity(@NonNull List<StatInfo> exitData,
                                       @NonNull List<StatInfo> saveData) {
        // Walks the new entries in order and skips nulls. A new entry that matches an existing row
        // by isSame updates that row's value in place and adds the row itself; otherwise the new
        // entry is added as is. Unmatched existing rows are left out. Two new entries matching one
        // row add that row twice, with the value accumulated across both.
        ArrayList<StatInfo> newData = new ArrayList<>();
        for (StatInfo item : saveData) {
            if (item == null) {
                continue;
            }

            boolean find = false;
            for (StatInfo searchInfo : exitData) {
                if (searchInfo.isSame(item)) {
                    find = true;
                    searchInfo.statValue = calculateValue(searchInfo, item);
                    newData.add(searchInfo);
                    break;
                }
            }
            if (!find) {
                newData.add(item);
            }
        }
        return newData;
    }

    /**
     * Synchronized on the reporter, so runs of this method on one reporter never overlap.
     */
    private synchronized void queryAndSubmit(String eventId) {
        if (analyticsInstance == null) {
            return;
        }

        try {
            String date = SafeDateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            List<StatInfo> queryData = statDao.getHistoryDataByEventId(date, eventId);

            // With nothing stored there is nothing to send or delete.
            if (queryData == null || queryData.isEmpty()) {
                return;
            }

            List<StatEvent> eventPayloads = buildEventPayloads(eventId, queryData);
            submit(eventPayloads);
            // Deletion comes after submit, so an exception while submitting leaves the rows stored
            // for a later run.
            statDao.delete(queryData);
        } catch (Exception e) {
            // Failures are only logged, and the method returns normally.
            CommonLog.w("StatReporter", "[queryAndSubmit] " + e.getMessage());
        }
    }

    private void submit(@NonNull List<StatEvent> list) {
        if (analyticsInstance != null) {
            for (StatEvent event : list) {
                // Each event goes out as stream event type 0, with its custom data flattened to
                // strings.
                analyticsInstance.onStreamEvent(
                        0,
                        event.getEventId(),
                        convertToHaData(event.getCustomData()));

                CommonLog.d("StatReporter",
                        "submit event done. eventId= " + event.getEventId());
            }
        }
    }

    private void submitNonTodayData(String eventId) {
        // Moves queryAndSubmit off the caller's thread, and the NBSRunnableInstrumentation calls
        // bracket the run.
        BackgroundExecutor.getInstance().submit(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                queryAndSubmit(eventId);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Reads today's rows for the event. With none stored, the batch is inserted as is; otherwise
     * it is merged first so that matching rows carry combined values.
     */
    private void updateToDatabase(String eventId, List<StatInfo> statInfos) {
        StatDao dao = this.statDao;

        try {
            String date = SafeDateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

            CommonLog.d("StatReporter", "[updateToDatabase] time start="
                    + System.currentTimeMillis());
            List<StatInfo> queryData = dao.getTodayDataByEventId(date, eventId);
            // A null result from the DAO throws here and is caught below, and the batch is then
            // dropped.
            if (queryData.isEmpty()) {
                dao.insertAll(statInfos);
            } else {
                List<StatInfo> newData = mergeEntity(queryData, statInfos);
                dao.insertAll(newData);
            }
            CommonLog.d("StatReporter", "[updateToDatabase] time end="
                    + System.currentTimeMillis());
        } catch (Exception e) {
            // Errors are only logged, and the batch is not retried.
            CommonLog.w("StatReporter", "[updateToDatabase] update database error: "
                    + e.getMessage());
        }
    }

    @NonNull
    protected abstract String getServiceTag();

    public StatCommitter newCommitter(String eventId) {
        // Each call returns an independent committer with its own entry list, bound to this
        // reporter.
        return new StatCommitter(getServiceTag(), eventId);
    }

    public void updateCollectUrl(String url) {
        // The config is built even when no instance exists, and the new URL is then unused.
        // Otherwise the instance is refreshed with type 0.
        HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(url).build();
        if (analyticsInstance != null) {
            CommonLog.d("StatReporter",
                    "updateCollectUrl: service_tag=" + getServiceTag() + ", newUrl=" + url);

            analyticsInstance.refresh(0, config);
        }
    }

    /**
     * Collects entries for one event on the caller's thread and hands them to the reporter on
     * commit. As an inner class, each committer keeps its reporter reachable.
     */
    public class StatCommitter {
        private final String serviceTag;

        private final String eventId;

        /**
         * commit passes this same list to the background update task.
         */
        private final ArrayList<StatInfo> statInfos = new ArrayList<>();

        private StatCommitter(String serviceTag, String eventId) {
            this.serviceTag = serviceTag;
            this.eventId = eventId;
        }

        public StatCommitter addCountStat(@NonNull String statObj) {
            return addCountStat(null, statObj);
        }

        /**
         * Every COUNT entry records 1, and calculateValue adds 1 per merge whatever the value.
         */
        public StatCommitter addCountStat(@Nullable String dimension,
                @NonNull String statObj) {
            StatInfo info = new StatInfo(serviceTag, eventId);
            info.dimension = dimension;
            info.statObj = statObj;
            info.statMethod = StatMethod.COUNT;
            info.statValue = 1L;

            statInfos.add(info);
            return this;
        }

        public StatCommitter addSumStat(
                @NonNull String statObj, long statValue) {
            return addSumStat(null, statObj, statValue);
        }

        public StatCommitter addSumStat(@Nullable String dimension,
                @NonNull String statObj, long statValue) {
            StatInfo info = new StatInfo(serviceTag, eventId);
            info.dimension = dimension;
            info.statObj = statObj;
            info.statMethod = StatMethod.SUM;
            info.statValue = statValue;

            statInfos.add(info);
            return this;
        }

        /**
         * Sets no dimension, unlike the overload below.
         */
        public StatCommitter addStat(
                @NonNull String statObj, StatMethod statMethod, long statValue) {
            StatInfo info = new StatInfo(serviceTag, eventId);
            info.statObj = statObj;
            info.statMethod = statMethod;
            info.statValue = statValue;

            statInfos.add(info);
            return this;
        }

        public StatCommitter addStat(@Nullable String dimension,
                @NonNull String statObj, StatMethod statMethod, long statValue) {
            StatInfo info = new StatInfo(serviceTag, eventId);
            info.dimension = dimension;
            info.statObj = statObj;
            info.statMethod = statMethod;
            info.statValue = statValue;

            statInfos.add(info);
            return this;
        }

        public StatCommitter addStatInfo(@NonNull StatInfo... statInfo) {
            // Arrays.asList wraps the varargs array, and its element references are then added to
            // statInfos.
            List<StatInfo> infos = Arrays.asList(statInfo);
            return addStatInfoList(infos);
        }

        public StatCommitter addStatInfoList(@NonNull List<StatInfo> statInfo) {
            statInfos.addAll(statInfo);
            return this;
        }

        /**
         * Queues the database update and then the submission task on BackgroundExecutor, both for
         * this eventId. Entries are not cleared after commit, so a second commit on the same
         * committer sends them again.
         */
        public void commit() {
            BackgroundExecutor.getInstance().submit(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    getOuter().updateToDatabase(eventId, statInfos);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });

            submitNonTodayData(eventId);
        }

        /**
         * Lets the anonymous Runnable reach the private updateToDatabase of the enclosing
         * reporter.
         */
        final StatReporter getOuter() {
            return StatReporter.this;
        }
    }
}
