/*
 * Keeps per-account switch records for content recommendation (type 0), ads (1), push (2), message
 * (3) and mail (4) in a Room table through TaskRecordDao. Each get*Record first runs a one-time
 * merge, then refreshes that type's row for the account, then reads the row back. A per-account
 * flag array in markList stops repeat refreshes until cleanMark clears it. Content and push
 * refreshes fetch a rule string from a remote system parameter, cached for the process under a
 * mutex. The force*, save* and forceByOther methods write switch states, and switchId picks the
 * account or falls back to "VISITOR".
 */
package com.hihonor.android.thememanager.logic.task.source

import unnamed.ErrorLogger4
import com.hihonor.android.arch.room.dao.TaskRecordDao
import com.hihonor.android.arch.room.mate.TaskRecord
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.push.PushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.PreferenceUtils

class TaskRecordSource {

    /**
     * 刷新并核查内容推送的记录
     * @param id 账号id
     * @param isRefreshNow 是否立即刷新数据以提供给请求接口使用
     */
    internal suspend fun refreshContentRecord(id: String, isRefreshNow: Boolean): Unit = withContext(Dispatchers.IO) {
        // Creates the account's five-flag entry on first use; index 0 is the content flag, and
        // once it is true later calls return at once.
        if (markList[id] == null) {
            markList[id] = arrayOf(false, false, false, false, false)
        }
        val mark = markList[id] ?: return@withContext //空值不会出现，这是为了编译器编译方便
        if (mark[0]) {
            return@withContext
        }
        val dao = this@TaskRecordSource.dao
        //只查询内容推送的记录
        val record = dao.findByIdAndType(id, 0)
        if (record == null) {
            // With no content row yet, one is created with enable from isNeedForce, an empty rule
            // and zeroed counters, so the rule refresh below always finds a row.
            val force = isNeedForce(id, true)
            val currentTime = System.currentTimeMillis()
            saveContentRecord(id, force, 0, "", 0, 0L, currentTime)
        }
        // With isRefreshNow the rule refresh is awaited, so the caller reads the updated row;
        // otherwise it runs in GlobalScope after this returns, and mark[0] stays false until it
        // finishes, so calls made meanwhile start another refresh.
        if (isRefreshNow) {
            refreshContentRecordRule(mark, id)
        } else {
            GlobalScope.launch {
                refreshContentRecordRule(mark, id)
            }
        }
    }

    /**
     * 刷新并核查广告的记录
     * @param id 账号id
     */
    internal suspend fun refreshAdRecord(id: String): Unit = withContext(Dispatchers.IO) {
        // Same per-account flag entry as the content refresh; index 1 is the ad flag, set at the
        // end, so each account's ad row is rewritten once per process until cleanMark.
        if (markList[id] == null) {
            markList[id] = arrayOf(false, false, false, false, false)
        }
        val mark = markList[id] ?: return@withContext //空值不会出现，这是为了编译器编译方便
        if (mark[1]) {
            return@withContext
        }
        val dao = this@TaskRecordSource.dao
        //只查询广告的记录
        val record = dao.findByIdAndType(id, 1)
        val currentTime = System.currentTimeMillis()
        //已有记录时沿用其开关状态，否则重新判断
        val enable = if (record != null) record.enable else isNeedForce(id, true)
        // The row is saved even when it already exists, which moves its date to now.
        saveAdRecord(id, enable, currentTime, record)
        // The trim runs as a child of this withContext block, so this method does not return until
        // checkNumLimit(1) finishes; visitor rows are never trimmed here.
        if (id != "VISITOR") {
            launch {
                checkNumLimit(1)
            }
        }
        mark[1] = true
    }

    private val account = AccountManager

    /**
     * Obtained from the app's Room database on first access, so constructing the class does no
     * database work.
     */
    internal val dao: TaskRecordDao by lazy {
        ThemeManagerApp.app.room.onTaskRecordDao()
    }

    /**
     * A logged-in session without account info passes force=true, which makes merge treat the user
     * as not logged in and write the push row under "VISITOR".
     */
    private suspend fun checkAccountThenMerge() {
        val isLoginNoId =
            account.hasLoginAccount(ThemeManagerApp.app) && !account.hasAccountInfo()
        merge(isLoginNoId)
    }

    /**
     * Counts rows of the type whose user is not "VISITOR", with a null count taken as zero.
     * Example: with 7 such rows sorted newest first, indices 5 and 6 are deleted and the newest
     * five stay; with 5 or fewer nothing happens.
     */
    internal suspend fun checkNumLimit(type: Int) {
        val count = dao.countByExcludeIDAndType("VISITOR", type)
        if ((count ?: 0) <= 5) {
            return
        }

        // 只保留最新的5条非访客记录
        dao.findByType(type).orEmpty()
            .filter { it.user != "VISITOR" }
            .sortedByDescending { it.date }
            .forEachIndexed { index, taskRecord ->
                if (index > 4) {
                    delete(taskRecord)
                }
            }
    }

    /**
     * Runs the check on Dispatchers.Default rather than IO; hasDefault is passed straight through.
     */
    suspend fun countIsShowDialog(input: TaskRecord, hasDefault: Boolean = true): Boolean {
        return withContext(Dispatchers.Default) {
            countIsShowDialogBody(input, hasDefault)
        }
    }

    /**
     * Steps through a fixed ladder 7 → 30 → 120 → 180; any other input, 180 included, restarts at
     * 7.
     */
    fun countNextDefault(input: Int): Int {
        return when (input) {
            7 -> {
                return 30
            }
            30 -> {
                return 120
            }
            120 -> {
                return 180
            }
            else -> {
                return 7
            }
        }
    }

    /**
     * Serialized with insert through the companion mutex; a thrown error is logged and, like a
     * null result from the dao, yields 0.
     */
    suspend fun delete(input: TaskRecord): Int {
        return runCatching {
            return@runCatching mutex.withLock {
                dao.delete(input) ?: 0
            }
        }.onFailure {
            LogHelper.logError("delete Error ", TAG, it)
        }.getOrDefault(0)
    }

    /**
     * Deletes every row of the current account; for a logged-in account it then also deletes all
     * "VISITOR" rows, while for the visitor the first pass has already covered them.
     */
    suspend fun deleteAllById() {
        withContext(Dispatchers.IO) {
            val id = switchId
            val isVisitor = id == "VISITOR"
            ErrorLogger4.logFlag("deleteAllById id is Visitor: ", TAG, isVisitor)
            dao.findById(id).orEmpty().forEach {
                delete(it)
            }
            if (isVisitor) {
                return@withContext
            }

            dao.findById("VISITOR").orEmpty().forEach {
                delete(it)
            }
        }
    }

    suspend fun forceAd(input: Boolean, id: String? = null) {
        withContext(Dispatchers.IO) {
            forceAdBody(input, id)
        }
    }

    /**
     * Runs detached in GlobalScope and returns its Job; when isNeedForce re-checks and says yes,
     * content, ad and interest are forced on and the current account is marked as no longer
     * needing force.
     */
    fun forceAll(): Job {
        return GlobalScope.launch {
            val isNeed = isNeedForce(checkAgain = true)
            if (isNeed) {
                forceAllWithId(true, true, true)
                saveNoNeedForce()
            }
        }
    }

    suspend fun forceAllWithId(
        content: Boolean,
        ad: Boolean,
        interest: Boolean,
    ) {
        // The id is read once so all three forced states land on the same account; the report
        // afterwards goes through the is*Open methods, which read switchId again.
        val id = switchId
        forceContent(content, id)
        forceAd(ad, id)
        forceInterest(interest, id)
        reportSwitchesInitState()
    }

    /**
     * For content, ad, push, message and mail, copies the enable state of account other onto
     * account id, only where both rows exist and differ; the get* calls create and refresh both
     * rows first.
     */
    suspend fun forceByOther(
        other: String,
        id: String,
        needReportSwitchState: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            //强制内容互动
            val fromRecord = getContentRecord(other)
            val toRecord = getContentRecord(id)
            if (toRecord != null && fromRecord != null && toRecord.enable != fromRecord.enable) {
                // Keeps the target's own rule but resets frequency, times and mark to zero.
                saveContentRecord(
                    toRecord.user,
                    fromRecord.enable,
                    0,
                    toRecord.rule,
                    0,
                    0L,
                    System.currentTimeMillis(),
                    toRecord
                )
            }
            //强制广告设置
            val fromAdRecord = getAdRecord(other)
            val toAdRecord = getAdRecord(id)
            if (toAdRecord != null && fromAdRecord != null && toAdRecord.enable != fromAdRecord.enable) {
                saveAdRecord(toAdRecord.user, fromAdRecord.enable, System.currentTimeMillis(), toAdRecord)
            }

            //push设置
            val fromPushRecord = getPushRecord(other)
            val toPushRecord = getPushRecord(id)
            // Push state is changed through PushManager's dialog callbacks rather than through
            // savePushRecord.
            if (toPushRecord != null && fromPushRecord != null && toPushRecord.enable != fromPushRecord.enable) {
                if (fromPushRecord.enable) {
                    PushManager.onPushDialogYes()
                } else {
                    PushManager.onPushDialogNo(true)
                }
            }

            //强制信息
            val fromMessageRecord = getMessageRecord(other)
            val toMessageRecord = getMessageRecord(id)
            if (toMessageRecord != null && fromMessageRecord != null && toMessageRecord.enable != fromMessageRecord.enable) {
                saveMessageRecord(toMessageRecord.user, fromMessageRecord.enable, System.currentTimeMillis())
            }

            //邮件
            val fromMailRecord = getMailRecord(other)
            val toMailRecord = getMailRecord(id)
            if (toMailRecord != null && fromMailRecord != null && toMailRecord.enable != fromMailRecord.enable) {
                saveMailRecord(toMailRecord.user, fromMailRecord.enable, System.currentTimeMillis())
            }
            if (needReportSwitchState) {
                reportSwitchesInitState()
            }
        }
    }

    suspend fun forceContent(
        input: Boolean,
        id: String? = null,
    ) {
        withContext(Dispatchers.IO) {
            forceContentBody(input, id)
        }
    }

    suspend fun forceInterest(
        input: Boolean,
        id: String? = null,
    ) {
        withContext(Dispatchers.IO) {
            forceInterestBody(input, id)
        }
    }

    suspend fun forceMail(input: Boolean, id: String? = null) {
        withContext(Dispatchers.IO) {
            forceMailBody(input, id)
        }
    }

    suspend fun forceMessage(input: Boolean, id: String? = null) {
        withContext(Dispatchers.IO) {
            forceMessageBody(input, id)
        }
    }

    suspend fun forcePush(input: Boolean, id: String? = null) {
        withContext(Dispatchers.IO) {
            forcePushBody(input, id)
        }
    }

    /**
     * Like the other get*Record methods: merge check, then this type's refresh for the account (a
     * no-op once its flag is set), then a fresh read of the row.
     */
    suspend fun getAdRecord(id: String = switchId): TaskRecord? {
        return withContext(Dispatchers.IO) {
            checkAccountThenMerge()
            refreshAdRecord(id)

            dao.findByIdAndType(id, 1)
        }
    }

    suspend fun getContentRecord(
        id: String = switchId,
        isRefreshNow: Boolean = false,
    ): TaskRecord? {
        return withContext(Dispatchers.IO) {
            checkAccountThenMerge()
            refreshContentRecord(id, isRefreshNow)

            dao.findByIdAndType(id, 0)
        }
    }

    /**
     * Reads without merging or refreshing, so it can return null where getContentRecord would have
     * created the row.
     */
    suspend fun getContentRecordFromDb(id: String): TaskRecord? {
        return withContext(Dispatchers.IO) {
            dao.findByIdAndType(id, 0)
        }
    }

    suspend fun getMailRecord(id: String = switchId): TaskRecord? {
        return withContext(Dispatchers.IO) {
            checkAccountThenMerge()
            refreshMailRecord(id)

            dao.findByIdAndType(id, 4)
        }
    }

    suspend fun getMessageRecord(id: String = switchId): TaskRecord? {
        return withContext(Dispatchers.IO) {
            checkAccountThenMerge()
            refreshMessageRecord(id)

            dao.findByIdAndType(id, 3)
        }
    }

    suspend fun getPushRecord(
        id: String = switchId,
        isRefreshNow: Boolean = false,
    ): TaskRecord? {
        return withContext(Dispatchers.IO) {
            checkAccountThenMerge()
            refreshPushRecord(id, isRefreshNow)

            dao.findByIdAndType(id, 2)
        }
    }

    /**
     * Computed on every read: "VISITOR" when AgreeRepo.isNeedStopNet() is true, when no account is
     * logged in, or when Box.isNull rejects the user id; otherwise the account's user id.
     */
    val switchId: String
        get() = if (AgreeRepo.isNeedStopNet()) {
            "VISITOR"
        } else {
            val userId = AccountManager.getUserId()
            if (!account.hasLoginAccount(ThemeManagerApp.app) || Box.isNull(userId)) {
                "VISITOR"
            } else {
                userId!!
            }
        }

    suspend fun increaseContent(input: Boolean, id: String? = null) {
        withContext(Dispatchers.IO) {
            increaseContentBody(id, input)
        }
    }

    suspend fun increasePush(input: Boolean, id: String? = null) {
        withContext(Dispatchers.IO) {
            increasePushBody(id, input)
        }
    }

    /**
     * Uses the same companion mutex as delete; errors are logged and swallowed, so callers cannot
     * tell whether the row was written.
     */
    suspend fun insert(taskRecord: TaskRecord) {
        runCatching {
            mutex.withLock {
                dao.insert(taskRecord)
            }
        }.onFailure {
            LogHelper.logError("insert Error ", TAG, it)
        }
    }

    /**
     * A missing record counts as closed; each is*Open goes through its get*Record, so it may merge
     * and refresh before answering.
     */
    suspend fun isAdOpen(): Boolean {
        return getAdRecord()?.enable ?: false
    }

    suspend fun isContentOpen(): Boolean {
        return getContentRecord()?.enable ?: false
    }

    suspend fun isMailOpen(): Boolean {
        return getMailRecord()?.enable ?: false
    }

    /**
     * Besides the in-process flag, any existing push row (type 2) counts as already merged.
     */
    suspend fun isMerge(): Boolean {
        return if (isMergeOK) {
            true
        } else {
            //只要已经存在push记录，就不用merge了
            val taskRecords = dao.findByType(2).orEmpty()
            taskRecords.isNotEmpty()
        }
    }

    suspend fun isMessageOpen(): Boolean {
        return getMessageRecord()?.enable ?: false
    }

    suspend fun isNeedForce(
        userId: String = switchId,
        checkAgain: Boolean = false,
    ): Boolean {
        return withContext(Dispatchers.IO) {
            isNeedForceBody(userId, checkAgain)
        }
    }

    suspend fun isPushOpen(): Boolean {
        return getPushRecord()?.enable ?: false
    }

    suspend fun merge(force: Boolean = false) {
        // Runs its work at most once per process through isMergeOK.
        if (isMergeOK) return
        val userId = account.getUserId()
        val isLogin = account.hasLoginAccount(ThemeManagerApp.app) && !force
        //首先有登录、切不是登录没账号
        if ((isLogin && !Box.isNull(userId)) || !isLogin) {
            //判断是否在未执行MERGE前已经存在了数据，存在，则不merge
            if (isMerge()) {
                LogHelper.info(TAG, "Has Merge Old Logic")
                return
            }

            // Set before the steps below, so later calls return at the first check even if one of
            // those steps throws.
            isMergeOK = true

            //删除
            dao.findByType(1).orEmpty().forEach {
                delete(it)
            }

            val openId: String
            //判断是否登陆了，如果登陆了，就用真实的ID
            if (isLogin) {
                openId = userId!!
            } else {
                //如果没有登陆，就用默认ID
                openId = "VISITOR"
            }

            //push
            val isPushAgree = when {
                // A pending force turns push on regardless of the stored agreement.
                isNeedForce(openId, true) -> true
                else -> PushManager.roomIsAgree()
            }
            val pushRuleRecord = PushManager.roomSystemPush().orEmpty()

            // The reject counter and its timestamp come from preferences only when the stored rule
            // contains "|"; otherwise both start at zero.
            val isPushRule = pushRuleRecord.contains("|")

            val isPushAgreeTime =
                if (isPushRule) PreferenceUtils.getInt("push_token_reject_times", 0) else 0
            val isPushAgreeTimeMill =
                if (isPushRule) PreferenceUtils.readLong(
                    "push_token_reject_current_time",
                    0L
                ) else 0L
            LogHelper.info(TAG,
                "isPushAgree:$isPushAgree pushRuleRecord:$pushRuleRecord" +
                        " times:$isPushAgreeTime mark:$isPushAgreeTimeMill")
            savePushRecord(openId,
                isPushAgree,
                pushRuleRecord,
                isPushAgreeTime,
                isPushAgreeTimeMill,
                System.currentTimeMillis())
            // Called only after the push row has been saved.
            PushManager.roomClean()
        } else {
            //不是visitor，有登录，但是没有id
            LogHelper.info(TAG, "has Login But No ID")
        }
    }

    /**
     * All five refreshes run in parallel as children of withContext, which waits for every one
     * before returning; the returned Job is the content refresh's and is already complete by then.
     */
    suspend fun refresh(id: String): Job {
        return withContext(Dispatchers.IO) {
            launch {
                this@TaskRecordSource.refreshAd(id)
            }
            launch {
                this@TaskRecordSource.refreshPush(id)
            }
            launch {
                this@TaskRecordSource.refreshMessage(id)
            }
            launch {
                this@TaskRecordSource.refreshMail(id)
            }
            launch {
                this@TaskRecordSource.refreshContent(id)
            }
        }
    }

    /**
     * Only a String result from the remote call is used as the rule; any other result falls back
     * to the stored rule.
     */
    private suspend fun refreshContentRecordRule(mark: Array<Boolean>, input: String) {
        withContext(Dispatchers.IO) {
            val remoteResult = remoteRecommendRule()
            val remoteRule = remoteResult as? String
            val record = dao.findByIdAndType(input, 0) ?: return@withContext
            val currentTimeMillis = System.currentTimeMillis()
            // 远端规则获取失败时沿用本地规则
            val rule = remoteRule ?: record.rule
            // An enabled row gets frequency, times and mark zeroed; a disabled row keeps its
            // counters, except that times is reset when Box.isNull flags the rule and frequency is
            // reset otherwise.
            if (record.enable) {
                saveContentRecord(input, true, 0, rule, 0, 0L, currentTimeMillis)
            } else {
                if (Box.isNull(rule)) {
                    record.times = 0
                } else {
                    record.frequency = 0
                }
                saveContentRecord(
                    input,
                    false,
                    record.frequency,
                    rule,
                    record.times,
                    record.mark,
                    currentTimeMillis
                )
            }
            if (input != "VISITOR") {
                launch {
                    checkNumLimit(0)
                }
            }
            // A Boolean result leaves mark[0] false, so the next refreshContentRecord asks the
            // server again; any other result, null included, marks content as done for the
            // account.
            mark[0] = remoteResult !is Boolean
        }
    }

    internal suspend fun refreshMailRecord(id: String) {
        withContext(Dispatchers.IO) {
            refreshMailRecordBody(this, id)
        }
    }

    internal suspend fun refreshMessageRecord(id: String) {
        withContext(Dispatchers.IO) {
            refreshMessageRecordBody(this, id)
        }
    }

    internal suspend fun refreshPushRecord(
        id: String,
        isRefreshNow: Boolean = false,
    ) {
        withContext(Dispatchers.IO) {
            refreshPushRecordBody(id, isRefreshNow)
        }
    }

    /**
     * Same flow as refreshContentRecordRule, for push rows (type 2) and flag index 2.
     */
    internal suspend fun refreshPushRecordRule(mark: Array<Boolean>, input: String) {
        withContext(Dispatchers.IO) {
            val remoteResult = remotePushTokenRule()
            val remoteRule = remoteResult as? String
            val record = dao.findByIdAndType(input, 2) ?: return@withContext
            val currentTimeMillis = System.currentTimeMillis()
            // 远端规则获取失败时沿用本地规则
            val rule = remoteRule ?: record.rule
            if (record.enable) {
                // Enabled push rows get times and mark reset to zero.
                savePushRecord(input, true, rule, 0, 0L, currentTimeMillis)
            } else {
                // For a disabled row, times and mark are reset only when Box.isNull flags the
                // rule; otherwise both carry over.
                if (Box.isNull(rule)) {
                    record.times = 0
                    record.mark = 0L
                }
                savePushRecord(input, false, rule, record.times, record.mark, currentTimeMillis)
            }
            if (input != "VISITOR") {
                launch {
                    checkNumLimit(2)
                }
            }
            // A Boolean result leaves mark[2] false; anything else marks push as refreshed for
            // this account.
            mark[2] = remoteResult !is Boolean
        }
    }

    /**
     * Caches the server's answer (a rule, or "" for none) for the process lifetime. A failed
     * request (false, as before the agreement lets the network go) is asked again on the next
     * call, as refreshPushRecordRule's mark expects.
     */
    private suspend fun remotePushTokenRule(): Any? {
        // Holding the mutex across the request makes concurrent callers wait for one request
        // instead of each sending their own.
        cachePushTokenRuleMutex.withLock {
            val result = cachePushTokenRuleResult ?: remoteSystemParam("push_token_remind_times")
            cachePushTokenRuleResult = result as? String
            return result
        }
    }

    /**
     * Same caching as remotePushTokenRule, for the recommendation interval parameter: only a
     * String answer is kept, so a failed request is retried on the next call.
     */
    private suspend fun remoteRecommendRule(): Any? {
        cacheRecommendRuleMutex.withLock {
            val result = cacheRecommendRuleResult ?: remoteSystemParam(
                "recommend_popup_remaind_interval"
            )
            cacheRecommendRuleResult = result as? String
            return result
        }
    }

    private suspend fun remoteSystemParam(param: String): Any? {
        return withContext(Dispatchers.IO) {
            remoteSystemParamBody(param)
        }
    }

    /**
     * Each is*Open call goes through its get*Record, so reporting can itself create or refresh
     * rows for the current switchId; the five events are sent one after another.
     */
    private suspend fun reportSwitchesInitState() {
        LogHelper.info("TaskRecordSource", "reportSwitchesInitState")
        ClickReportHelper.getInstance().switchClickEvent("personal_content_switch",
            isContentOpen(),
            "wp_agreement")
        ClickReportHelper.getInstance().switchClickEvent("personal_ad_switch",
            isAdOpen(),
            "wp_agreement")
        ClickReportHelper.getInstance().switchClickEvent("push_notification_switch",
            isPushOpen(),
            "wp_agreement")
        ClickReportHelper.getInstance().switchClickEvent("msg_short_message_switch",
            isMessageOpen(),
            "wp_agreement")
        ClickReportHelper.getInstance().switchClickEvent("msg_email_switch",
            isMailOpen(),
            "wp_agreement")
    }

    suspend fun saveAdRecord(
        id: String,
        enable: Boolean,
        date: Long,
        record: TaskRecord? = null,
    ) {
        withContext(Dispatchers.IO) {
            saveAdRecordBody(record, id, enable, date)
        }
    }

    suspend fun saveContentRecord(
        id: String,
        enable: Boolean,
        frequency: Int,
        rule: String,
        times: Int,
        mark: Long,
        date: Long,
        record: TaskRecord? = null,
    ) {
        withContext(Dispatchers.IO) {
            saveContentRecordBody(record,
                id,
                enable,
                frequency,
                rule,
                times,
                mark,
                date)
        }
    }

    suspend fun saveMailRecord(id: String, enable: Boolean, date: Long) {
        withContext(Dispatchers.IO) {
            saveMailRecordBody(enable, id, date)
        }
    }

    suspend fun saveMessageRecord(id: String, enable: Boolean, date: Long) {
        withContext(Dispatchers.IO) {
            saveMessageRecordBody(enable, id, date)
        }
    }

    /**
     * Writes false for the account in forceMarkList; nothing in this class writes true.
     */
    fun saveNoNeedForce(input: String = switchId) {
        forceMarkList[input] = false
    }

    suspend fun savePushRecord(
        id: String,
        enable: Boolean,
        rule: String,
        times: Int,
        mark: Long,
        date: Long,
    ) {
        withContext(Dispatchers.IO) {
            savePushRecordBody(enable, id, rule, times, mark, date)
        }
    }

    /**
     * Blocks the calling thread with runBlocking until the merge check, refresh and read finish;
     * the content rule refresh itself runs detached because isRefreshNow defaults to false.
     */
    fun contentRecord(): Boolean {
        val ret = runBlocking { getContentRecord() }
        return ret?.enable ?: false
    }

    companion object {

        /**
         * Clearing the flags makes the next get*Record call for every account refresh again.
         */
        fun cleanMark() {
            markList.clear()
        }

        /**
         * Shared by all instances, so inserts and deletes are serialized across the process.
         */
        private val mutex = Mutex()

        private val cacheRecommendRuleMutex = Mutex()

        /**
         * Holds only a String or null, since remoteRecommendRule stores the result through as?
         * String.
         */
        private var cacheRecommendRuleResult: Any? = null

        private val cachePushTokenRuleMutex = Mutex()

        private var cachePushTokenRuleResult: Any? = null

        private const val TAG = "TaskRecordSource"

        /**
         * Not persisted, so each new process runs the merge check again, where isMerge's push-row
         * check stops a second merge.
         */
        private var isMergeOK: Boolean = false

        /**
         * Keyed by account id; each value holds five flags, of which this class sets index 0 for
         * content, 1 for ad and 2 for push.
         */
        internal val markList = mutableMapOf<String, Array<Boolean>>()

        /**
         * Written as false by saveNoNeedForce.
         */
        internal val forceMarkList = mutableMapOf<String, Boolean>()
    }

}
