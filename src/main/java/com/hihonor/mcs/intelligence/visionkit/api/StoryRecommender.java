/*
 * Runs a cross-time story recommendation through the bound vision engine and stores what comes
 * back in local preferences and a database. getClient builds the client off the main thread, and
 * open and close wrap the base binder session around calls to startAnalyze. startAnalyze stamps a
 * trace id and hands off to processCrossTimeStory. That method reads the cached face total and the
 * social-analysis flag from the preferences file, and sends the person graph inline, through
 * shared memory, or not at all. getResultFromBundle then clears that flag, saves the social tables
 * and the stories, and returns at most one recommended story.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.os.Bundle;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.mcs.intelligence.visionkit.core.EngineInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.data.ClientInfo;
import com.hihonor.mcs.intelligence.visionkit.data.ResourceInfo;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.bean.CrossTimeStoryRequest;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.bean.StoryCallBackConfig;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.bean.StoryItemResultInfo;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.bean.StoryRequest;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryDatabaseManager;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.manager.StoryResultItemHelper;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.CentralPersonDb;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.PersonRelationDb;
import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.SocialGroupDb;
import com.hihonor.mcs.intelligence.visionkit.data.socialanalysis.PersonGraph;
import com.hihonor.mcs.intelligence.visionkit.data.socialanalysis.PersonRelation;
import com.hihonor.mcs.intelligence.visionkit.data.socialanalysis.SocialGroup;
import com.hihonor.mcs.intelligence.visionkit.data.socialanalysis.SocialGroupResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.SharedMemoryUtil;

import java.nio.BufferOverflowException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CentralPersonConsumer;
import unnamed.CommonHelper;
import unnamed.LogHelper;

/**
 * 亿图回忆
 */
public class StoryRecommender extends VisionBinderClient {

    private static final String TAG = "StoryRecommender";

    private static final String DEFAULT_MODEL_VERSION = "";

    /**
     * Engine name used both to query availability in getAvailability and to bind the base client
     * in the constructor.
     */
    private static final String ENGINE_NAME = "story_recommendation_solution_engine";

    /**
     * Upper bound that getClient clamps the keep-alive time to; for example, a request of 600
     * becomes 360, while 100 is kept as it is.
     */
    private static final int MAX_KEEP_ALIVE_TIME = 360;

    /**
     * Wait time handed to every super.process call in processCrossTimeStory.
     */
    private static final int PROCESS_WAIT_TIME = 360000;

    /**
     * Wait time handed to super.open when the service is prepared.
     */
    private static final int PREPARE_WAIT_TIME = 5000;


    /**
     * Reads the client_info parcelable from the base bundle and adds a ResourceInfo built from its
     * client id and the default model version. Every later open or process call therefore carries
     * this resource_info entry.
     */
    private StoryRecommender(Context context, int keepAliveTime, Map<Object, Object> ability) {
        super(context, ENGINE_NAME, keepAliveTime, ability);
        ClientInfo clientInfo = baseBundle.getParcelable("client_info");
        ResourceInfo resourceInfo = new ResourceInfo(clientInfo.getClientId(), DEFAULT_MODEL_VERSION);
        baseBundle.putParcelable("resource_info", resourceInfo);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * 获取亿图回忆的能力
     *
     * @param context 上下文
     * @return 亿图回忆的能力
     */
    public static FeatureAbility getAvailability(@NonNull Context context) {
        // The story engine alone is not enough: the feature, social-analysis and image-curation
        // engines must each report SUPPORT as well.
        FeatureAbility availability = EngineInfoUtil.getAvailability(context, ENGINE_NAME);

        FeatureAbility featureAbility = FeatureDetector.getAvailability(context);
        FeatureAbility socialAnalyserAbility = SocialAnalyser.getAvailability(context);
        FeatureAbility imageCurationAbility = ImageCurationDetector.getAvailability(context);

        // If any one of the four checks is not SUPPORT, the whole result becomes UN_SUPPORT, even
        // when the story engine itself is supported.
        if (availability != FeatureAbility.SUPPORT
                || featureAbility != FeatureAbility.SUPPORT
                || socialAnalyserAbility != FeatureAbility.SUPPORT
                || imageCurationAbility != FeatureAbility.SUPPORT) {
            availability = FeatureAbility.UN_SUPPORT;
        }

        CommonHelper.logAbility("getAvailability, code = ", availability, TAG);
        return availability;
    }

    /**
     * 获取亿图回忆的客户端
     *
     * @param context 上下文
     * @param keepAliveTime 保活时间
     * @param callerPackage 业务名称
     * @param abilityMap 能力Map
     * @return 亿图回忆的客户端
     */
    public static StoryRecommender getClient(@NonNull Context context, int keepAliveTime,
        @NonNull String callerPackage, @NonNull Map<Object, Object> abilityMap) {
        // Binder calls block, so building a client on the main thread throws instead of stalling
        // the UI.
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }

        if (keepAliveTime > MAX_KEEP_ALIVE_TIME) {
            keepAliveTime = MAX_KEEP_ALIVE_TIME;
        }

        // Writes the caller package into the caller's own map under businessName before passing it
        // to the base client, so the caller's map is changed by this call.
        abilityMap.put("businessName", callerPackage);
        return new StoryRecommender(context, keepAliveTime, abilityMap);
    }

    /**
     * 初始化亿图回忆服务
     */
    public int open() {
        if (isMainThread()) {
            throw new IllegalThreadStateException("don't call vision api in main thread");
        }
        // Sends an empty request bundle and waits up to PREPARE_WAIT_TIME for the engine to be
        // ready; the return code is passed back unchanged.
        return super.open(new Bundle(), PREPARE_WAIT_TIME);
    }

    public void close() {
        if (isMainThread()) {
            throw CommonHelper.warnException(TAG, "don't call this method in main thread");
        }
        // Cancels any pending work before closing the session, so an analysis still running is
        // stopped first; the cancel code is only logged.
        int cancelCode = super.cancel(new Bundle());
        VisionLog.info(TAG, "cancel code is : " + cancelCode);

        super.close(new Bundle());
    }

    /**
     * 执行亿图任务
     *
     * @param storyRequest 亿图任务的请求类型
     * @return 亿图推荐的结果
     */
    public VisionResult<List<StoryItemResultInfo>> startAnalyze(StoryRequest storyRequest) {
        // A null request returns code 10002 with an empty list, and only a CrossTimeStoryRequest
        // is processed; any other subtype returns 10001.
        if (storyRequest == null) {
            VisionLog.error(TAG, "request should not be null.");
            return new VisionResult<>(10002, new ArrayList<>());
        }

        if (storyRequest instanceof CrossTimeStoryRequest) {
            VisionLog.info(TAG, "Cross Time Story Request");
            //生成traceId，写入storyRequest对象
            String traceId = String.valueOf(System.currentTimeMillis() + new SecureRandom().nextInt());

            storyRequest.setTraceId(traceId);

            LogHelper.logVisionInfo("current traceId is: ", traceId, TAG);

            return processCrossTimeStory((CrossTimeStoryRequest) storyRequest);
        } else {
            VisionLog.warn(TAG, "empty analyze.");
            return new VisionResult<>(10001, new ArrayList<>());
        }
    }

    /**
     * 处理跨时空的Story请求
     *
     * @param crossTimeStoryRequest 跨时空的StoryRequest
     * @return 处理结果
     */
    private VisionResult<List<StoryItemResultInfo>> processCrossTimeStory(CrossTimeStoryRequest crossTimeStoryRequest) {
        // Only a non-empty ArrayList whose first entry is non-null is accepted; anything else
        // returns 10001 at once.
        if (crossTimeStoryRequest.getType() instanceof ArrayList && crossTimeStoryRequest.getType().size() != 0
            && crossTimeStoryRequest.getType().get(0) != null) {
            @SuppressWarnings("unchecked") ArrayList<String> title = (ArrayList<String>) crossTimeStoryRequest.getType();
            Bundle requestBundle = new Bundle();
            String crossTimeStoryRequestJson = GsonUtil.getInstance().toJson(crossTimeStoryRequest);
            // The flag defaults to 1, so on a first run with no stored preferences social analysis
            // is requested; totalNum defaults to 0.
            boolean isShouldSocialAnalysis = appContext.getSharedPreferences("sp_for_story_sdk",
                Context.MODE_PRIVATE).getInt("isShouldSocialAnalysis", 1) == 1 ? true : false;
            int oldTotalNum = appContext.getSharedPreferences("sp_for_story_sdk", Context.MODE_PRIVATE).getInt(
                "totalNum", 0);
            boolean isShouldSend = true;
            // Only requests whose types include person_summary reach the engine; any other type
            // list falls through to the 10001 result at the end of the method.
            if (title.contains("person_summary")) {
                VisionLog.info(TAG, "type contains story request");
                PersonGraph personGraph = new StoryRecommenderDbUtil().getPersonGraph(appContext);
                int newTotalNum = personGraph.getTotalNum();
                String personGraphJson = null;
                //人脸总数一致且社交分析已完成时，不附带人物图谱，直接发送跨时空故事的请求
                if (newTotalNum != oldTotalNum || isShouldSocialAnalysis) {
                    //人脸总数发生改变，刷新人脸总数，即将要做社交识别
                    VisionLog.info(TAG, "new face data update, need social analysis again");
                    // The flag is set back to 1 before sending, so if no social result comes back
                    // it stays at 1 and the next call sends the graph again. getResultFromBundle
                    // resets it to 0 only when a social result arrives.
                    boolean isWriteSocialAnalysisKeyDone = appContext.getSharedPreferences("sp_for_story_sdk",
                        Context.MODE_PRIVATE).edit().putInt("isShouldSocialAnalysis", 1).commit();

                    boolean isWriteTotalNumKeyDone = appContext.getSharedPreferences("sp_for_story_sdk",
                        Context.MODE_PRIVATE).edit().putInt("totalNum", newTotalNum).commit();

                    if (isWriteSocialAnalysisKeyDone) {
                        VisionLog.info(TAG, "write isShouldSocialAnalysis done");
                    }
                    if (isWriteTotalNumKeyDone) {
                        VisionLog.info(TAG, "write totalNum done");
                    }
                    personGraphJson = GsonUtil.getInstance().toJson(personGraph);
                    // isShouldSend becomes false only here, which is why the shared-memory branch
                    // always has a non-null graph JSON.
                    isShouldSend = checkRequestSize(personGraphJson);
                } else {
                    // When nothing changed, personGraphJson stays null and isShouldSend stays
                    // true, so the request goes out inline with a null person_graph.
                    boolean isWriteSocialAnalysisKeyDone = appContext.getSharedPreferences("sp_for_story_sdk",
                        Context.MODE_PRIVATE).edit().putInt("isShouldSocialAnalysis", 0).commit();
                    if (isWriteSocialAnalysisKeyDone) {
                        VisionLog.info(TAG, "write sp done,don't SocialAnalysis");
                    }
                }
                // The serialized request is put in the bundle on every path, whether or not a
                // graph is attached.
                requestBundle.putString("cross_time_story_request", crossTimeStoryRequestJson);
                if (isShouldSend) {
                    VisionLog.info(TAG, "send graph directly");
                    requestBundle.putString("person_graph", personGraphJson);
                    // A reply without a resultCode is treated as 10001; only code 0 is parsed
                    // further, and any other code is returned with an empty list.
                    Bundle replyBundle = super.process(requestBundle, PROCESS_WAIT_TIME);
                    int resultCode = replyBundle.getInt("resultCode", 10001);
                    if (resultCode == 0) {
                        return getResultFromBundle(replyBundle);
                    } else {
                        return new VisionResult<>(resultCode, new ArrayList<>());
                    }
                } else {
                    SharedMemory personGraphMemory = null;
                    try {
                        VisionLog.info(TAG, "try to create sharedMemory and send data");
                        // A graph larger than the inline limit is copied into a 5242880-byte (5
                        // MiB) shared region and passed as a parcelable. Data beyond that size
                        // makes the write throw BufferOverflowException.
                        personGraphMemory = SharedMemory.create("StoryRecommendationRequestSharedMemory", 5242880);
                        //超出分配内存大小会抛出异常
                        SharedMemoryUtil.writeToMemo(personGraphJson.getBytes(StandardCharsets.UTF_8),
                            personGraphMemory);
                        requestBundle.putParcelable("person_graph_from_memo", personGraphMemory);
                        Bundle replyBundle = super.process(requestBundle, PROCESS_WAIT_TIME);
                        int resultCode = replyBundle.getInt("resultCode", 10001);
                        if (resultCode == 0) {
                            return getResultFromBundle(replyBundle);
                        } else {
                            return new VisionResult<>(resultCode, new ArrayList<>());
                        }
                    } catch (ErrnoException e) {
                        VisionLog.error(TAG, "Failed to send person graph, read reply memory error, errMsg: %s"
                            + e.getMessage());
                    } catch (BufferOverflowException e) {
                        VisionLog.error(TAG, "Failed to send person graph, the data is out of memory, errMsg: %s"
                            + e.getMessage());
                    } finally {
                        VisionLog.warn(TAG, "finally send person graph");
                        SharedMemoryUtil.releaseMemory(personGraphMemory);
                    }
                }
            }
        } else {
            VisionLog.error(TAG, "story request type is illegal");
            return new VisionResult<>(10001, new ArrayList<>());
        }
        // Reached when the types lack person_summary, or when the shared-memory send threw.
        return new VisionResult<>(10001, new ArrayList<>());
    }

    /**
     * 计算请求大小是否超出最大范围
     *
     * @param crossTimeStoryRequestJson 请求的json
     * @return boolean 在范围内是true，超出是false
     */
    private boolean checkRequestSize(String crossTimeStoryRequestJson) {
        // Measures UTF-8 bytes, not characters; 204800 bytes (200 KiB) is the inclusive limit, so
        // a JSON of exactly 204800 bytes still goes inline.
        return (crossTimeStoryRequestJson.getBytes(StandardCharsets.UTF_8).length
            <= 204800);
    }

    /**
     * 处理从服务端返回的deal结果
     *
     * @param resultBundle 从服务端返回的结果Bundle
     * @return VisionResult<List < StoryItemResultInfo>> 处理得到的结果
     */
    private VisionResult<List<StoryItemResultInfo>> getResultFromBundle(Bundle resultBundle) {
        VisionLog.info(TAG, "get info");
        // The reply holds three entries: a list of story JSON strings with the recommended one
        // first, an optional social-analysis JSON, and a callback config JSON.
        ArrayList<String> stringList = resultBundle.getStringArrayList("cross_time_story_result");
        String socialGroupResult = resultBundle.getString("social_group_result");
        String storyCallBackConfig = resultBundle.getString("story_config_callback");
        // A non-empty social result clears the analysis flag, and the tables are saved only if
        // that preference commit succeeds, so a failed commit leaves the flag at 1 for another
        // try.
        if (socialGroupResult == null || TextUtils.isEmpty(socialGroupResult)) {
            VisionLog.warn(TAG, "null social group, social analysis may not be used");
        } else {
            VisionLog.info(TAG, "social analysis result should update");
            boolean writeStatus = appContext.getSharedPreferences("sp_for_story_sdk",
                Context.MODE_PRIVATE).edit().putInt("isShouldSocialAnalysis", 0).commit();
            if (writeStatus) {
                VisionLog.info(TAG, "sp write done, save the result of analysis");
                saveSocialGroupResult(socialGroupResult, appContext);
            } else {
                VisionLog.error(TAG, "sp write failure, the result not be updated");
            }
        }
        // The config is parsed and passed to checkResultValid before the story list is examined,
        // so expired stored results are checked even when the list is empty.
        StoryCallBackConfig config = GsonUtil.getInstance().fromJson(storyCallBackConfig, StoryCallBackConfig.class);
        StoryResultItemHelper.checkResultValid(config.getStoryValidDeadline(), appContext);
        // A null or empty story list returns 10006.
        if (stringList == null || stringList.size() == 0) {
            VisionLog.debug(TAG, "null story result");
            return new VisionResult<>(10006, new ArrayList<>());
        } else if (!config.isHaveRecommend()) {
            VisionLog.info(TAG, "should not recommend, all story save in DB");
            //不推荐场景，所有的故事都要存库
            StoryResultItemHelper.saveNonRecommendStory(stringList, appContext);
            return new VisionResult<>(0, new ArrayList<>());
        } else {
            VisionLog.info(TAG, "should recommend, and have story can be recommended");
            //返回推荐给用户的故事，其余不推荐的故事存库
            StoryResultItemHelper.saveRecommendStory(stringList.get(0), appContext);
            StoryResultItemHelper.saveNonRecommendStory(stringList.subList(1, stringList.size()), appContext);
            ArrayList<StoryItemResultInfo> results = new ArrayList<>();
            results.add(GsonUtil.getInstance().fromJson(stringList.get(0), StoryItemResultInfo.class));
            return new VisionResult<>(0, results);
        }
    }

    /**
     * 将社交分析的结果存储到数据库
     *
     * @param socialGroupResult 从服务端返回的社交分析结果Json
     * @param context 上下文
     */
    private void saveSocialGroupResult(String socialGroupResult, Context context) {
        // Each of the three parts is handled on its own: a table is cleared and refilled only when
        // its part is non-null, so a missing part leaves the rows already stored untouched.
        SocialGroupResult socialGroupResultBean = GsonUtil.getInstance()
            .fromJson(socialGroupResult, SocialGroupResult.class);
        VisionLog.info(TAG, "begin save result to database");
        if (socialGroupResultBean != null && socialGroupResultBean.getSocialGroups() != null) {
            StoryDatabaseManager.getInstance(context).getSocialGroupDao().nukeTable();
            StoryDatabaseManager.getInstance(context)
                .getSocialGroupDao()
                .insertSocialGroups(convertSocialGroupToDb(socialGroupResultBean.getSocialGroups()));
        }
        if (socialGroupResultBean != null && socialGroupResultBean.getPersonRelations() != null) {
            StoryDatabaseManager.getInstance(context).getPersonRelationDao().nukeTable();
            StoryDatabaseManager.getInstance(context)
                .getPersonRelationDao()
                .insertPersonRelation(convertPersonRelationToDb(socialGroupResultBean.getPersonRelations()));
        }
        if (socialGroupResultBean != null && socialGroupResultBean.getCorePersons() != null) {
            StoryDatabaseManager.getInstance(context).getCentralPersonDao().nukeTable();
            StoryDatabaseManager.getInstance(context)
                .getCentralPersonDao()
                .insertCentralPerson(convertCentralPersonToDb(socialGroupResultBean.getCorePersons()));
        }
    }

    /**
     * 转化中心社交分数为数据库的结构体
     *
     * @param corePerson 中心社交分数
     * @return 关系列表
     */
    private List<CentralPersonDb> convertCentralPersonToDb(Map<String, Float> corePerson) {
        ArrayList<CentralPersonDb> centralPersonDbs = new ArrayList<>();
        // The consumer receives the target list and the value 1, and each map entry is turned into
        // rows in that list.
        corePerson.forEach(new CentralPersonConsumer(centralPersonDbs, 1));
        return centralPersonDbs;
    }

    /**
     * Builds one CentralPersonDb row from a tag id and its rank and appends it; the list is
     * raw-typed.
     */
    private static void addCentralPerson(List centralPersonDbs, String tagId, Float rank) {
        CentralPersonDb centralPersonDb = new CentralPersonDb();
        centralPersonDb.tagId = tagId;
        centralPersonDb.rank = rank;
        centralPersonDbs.add(centralPersonDb);
    }

    /**
     * Public static entry point that only forwards to addCentralPerson.
     */
    public static void addCentralPersonEntry(ArrayList arrayList, String str, Float f) {
        addCentralPerson(arrayList, str, f);
    }

    /**
     * 转化社交分析的关系结果字段为数据库的结构体
     *
     * @param personRelations 社交分析的关系结果gjson传输的结果
     * @return 数据库存储关系的结构体
     */
    private List<PersonRelationDb> convertPersonRelationToDb(List<PersonRelation> personRelations) {
        List<PersonRelationDb> personRelationDbs = new ArrayList<>();
        for (PersonRelation personRelation : personRelations) {
            PersonRelationDb personRelationDb = new PersonRelationDb();
            personRelationDb.source = personRelation.getSource();
            personRelationDb.target = personRelation.getTarget();
            // The relation's closure value is stored in the close field.
            personRelationDb.close = personRelation.getClosure();
            personRelationDbs.add(personRelationDb);
        }
        return personRelationDbs;
    }

    /**
     * 转化社交分析的结果字段为数据库的结构体
     *
     * @param socialGroups 社交分析的结果gjson传输的结果
     * @return 数据库存储社交关系字段的结构体
     */
    private List<SocialGroupDb> convertSocialGroupToDb(List<SocialGroup> socialGroups) {
        List<SocialGroupDb> socialGroupDbs = new ArrayList<>();
        for (SocialGroup socialGroup : socialGroups) {
            SocialGroupDb socialGroupDb = new SocialGroupDb();
            socialGroupDb.groupType = socialGroup.getGroupType();
            socialGroupDb.closure = socialGroup.getClosure();
            if (socialGroup.getCoreTagIds() != null) {
                // Tag-id lists are joined with commas, so ["a","b"] becomes "a,b". A null list
                // leaves the field unset rather than storing an empty string.
                socialGroupDb.coreTageId = String.join(",", socialGroup.getCoreTagIds());
            }
            if (socialGroup.getTagIds() != null) {
                socialGroupDb.tageIds = String.join(",", socialGroup.getTagIds());
            }
            socialGroupDbs.add(socialGroupDb);
        }
        return socialGroupDbs;
    }
}
