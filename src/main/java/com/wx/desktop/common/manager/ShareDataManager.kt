/*
 * Keeps one JSON-serialized RealShowData snapshot (stories containing scenes containing topics)
 * through SpUtils and answers lookups against it. The reader methods parse the stored string with
 * a fresh Gson on every call, so each result reflects the latest write and no parsed copy is kept
 * in the object. The writers either store validated raw H5 JSON, re-serialize an uploaded object
 * together with the elapsed-realtime clock, or patch one field of a role's snapshot. The check
 * methods take an already parsed RealShowData, so a caller can run several checks on one parse.
 */
package com.wx.desktop.common.manager

import android.os.SystemClock
import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.core.httpapi.model.RealScene
import com.wx.desktop.core.httpapi.model.RealStory
import com.wx.desktop.core.httpapi.response.RealShowData
import unnamed.SpUtils

object ShareDataManager {

    private const val TAG = "ShareDataManager"

    /**根据剧情id找到剧情数据
     * @param storyId 剧情id
     */
    fun getRealStoryById(storyId: Int): RealStory? {
        // Returns null both when nothing has been stored and when the stored JSON parses to null;
        // only the first story with a matching id is returned.
        val realShowData = getRealShowData() ?: return null
        val realStoryIterator = realShowData.nonNullRealStoryList.iterator()
        while (realStoryIterator.hasNext()) {
            val realStory = realStoryIterator.next()
            if (realStory.storyId != null && realStory.storyId == storyId) {
                return realStory
            }
        }
        return null
    }
    /**根据剧情id找到剧情数据
     * @param storyId 剧情id
     */
    fun getRealStoryById(storyId: Int, realShowData: RealShowData?): RealStory? {

        // Same linear search as the one-argument overload, but on a snapshot the caller already
        // parsed, which avoids reading and parsing the SpUtils data again.
        if(realShowData != null && realShowData.nonNullRealStoryList != null){
            var realStoryIterator = realShowData.nonNullRealStoryList.iterator()
            while (realStoryIterator.hasNext()) {
                var realStory = realStoryIterator.next()
                if (realStory.storyId != null && realStory.storyId == storyId) {
                    return realStory
                }
            }
        }
        return null
    }
    private fun getDataShareJson(): String {
        return SpUtils.getRealShowShareData()
    }

    private fun getRealShowData(): RealShowData? {
        val shareJson = getDataShareJson()
        // An empty stored string short-circuits to null before Gson is reached.
        if (TextUtils.isEmpty(shareJson)) {
            return null
        }
        return Gson().fromJson(shareJson, RealShowData::class.java)
    }


    /**
     * 校验关键字相等
     */
    fun checkTopicIdFinish(topicId: Int, realShowData: RealShowData?): Boolean {

        var bo: Boolean = false
        if (realShowData == null) {
            return bo
        }
        // The search goes depth-first across every story, scene and topic and stops at the first
        // match; a null snapshot or no match yields false.
        for (story in realShowData.nonNullRealStoryList) {
            for (scene in story.nonNullRealSceneList) {
                for (topic in scene.nonNullTopicList) {
                    if (topic.topicId != null && topicId == topic.topicId) {
                        return true
                    }
                }
            }

        }
        return bo
    }

    /**
     * 校验关键字使用次数
     */
    fun checkTopicIdUseCount(
        useCount: Int,
        topicIc: Int,
        realShowData: RealShowData?
    ): Boolean {
        var bo: Boolean = true
        if (realShowData == null) {
            return bo
        }
        // Returns false as soon as any topic with this id has been finished at least useCount
        // times: with useCount 3, finishCount 3 gives false, while finishCount 2 keeps searching;
        // a null snapshot counts as still usable and yields true.
        for (story in realShowData.nonNullRealStoryList)
            for (scene in story.nonNullRealSceneList) {
                for (topic in scene.nonNullTopicList) {
                    if (topic.topicId != null && topicIc == topic.topicId && topic.finishCount!! >= useCount) {
                        return false
                    }
                }

            }
        return bo
    }

    /**
     * 根据剧情id和场景id找到场景数据
     * @param storyId 剧情id
     * @param sceneId 场景id
     */
    fun geRealSceneById(storyId: Int, sceneId: Int): RealScene? {
        val realShowData = getRealShowData() ?: return null
        // The scene must sit under the story with the given id; a matching sceneId under another
        // story is ignored.
        for (story in realShowData.nonNullRealStoryList) {
            if (story.storyId != null && story.storyId == storyId) {
                for (scene in story.nonNullRealSceneList) {
                    if (scene.sceneId != null && sceneId == scene.sceneId) {
                        return scene
                    }
                }
            }
        }
        return null
    }

    fun getLoveCountByRoleId(roleId: String): Int {
        // Reads the snapshot stored for this role rather than the default one; missing data or a
        // null parse give a love count of 0.
        val shareJson = SpUtils.getRealShowShareData(roleId)
        if (TextUtils.isEmpty(shareJson)) {
            return 0
        }
        val realShowData = Gson().fromJson(shareJson, RealShowData::class.java)
        return realShowData?.loveCount ?: 0
    }


    /**
     * 保存数据到SP
     * @param h5Json h5json字符串
     */
    fun saveAllRealShowData(h5Json: String) {
        ModuleSharedComponents.logger.i(TAG, "saveAllRealShowData h5Json::: $h5Json")

        // Parsing only validates: the original h5Json string, not a re-serialized copy, is what
        // gets stored, and only when Gson yields a non-null object. Malformed JSON makes Gson
        // throw, and this method does not catch it.
        val realShowData = Gson().fromJson(h5Json, RealShowData::class.java)
        realShowData?.let {
            SpUtils.setRealShowShareData(h5Json)
        }


    }

    fun setUploadDataShare(realShowData: RealShowData) {
        ModuleSharedComponents.logger.i(TAG, "setUploadDataShare RealShowData " + realShowData);
        // The save is paired with SystemClock.elapsedRealtime(), the time since boot, so readers
        // of that value can tell how long ago this upload snapshot was written.
        SpUtils.setRealShowShareData(Gson().toJson(realShowData))
        SpUtils.setElapsedRealtime(
            SystemClock.elapsedRealtime()
        )
    }

    fun updateSignOverTime(roleId: Int, signOverTime: Long): Boolean {
        // Reads the role's snapshot through the account-and-role overload, while the rewrite below
        // goes through the role-only overload of setRealShowShareData.
        val shareJson =
            SpUtils.getRealShowShareData(SpUtils.getAccountID(), roleId.toString())
        if (TextUtils.isEmpty(shareJson)) {
            return false
        }
        val realShowData = Gson().fromJson(shareJson, RealShowData::class.java)
        if (realShowData == null) {
            return false
        }
        // Only signOverTime changes; every other field round-trips through Gson, and true is
        // returned only after the rewritten JSON has been handed to SpUtils.
        realShowData.signOverTime = signOverTime
        val realShowJson = Gson().toJson(realShowData)
        return if (TextUtils.isEmpty(realShowJson)) {
            false
        } else {
            SpUtils.setRealShowShareData(
                roleId.toString(),
                realShowJson
            )
            true
        }

    }
}
