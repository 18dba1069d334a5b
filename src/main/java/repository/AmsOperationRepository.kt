/*
 * Wraps the agreement (AMS) service: it checks whether the base agreements are signed, works out
 * which update event applies, and signs or revokes agreement lists, with each call going through
 * the SDK data source. Every network request is an AmsBaseRequest built from country, id,
 * agreement types and a JWT that autoFetchJwt supplies only in user mode. A locally stored signed
 * flag is checked before any query, so a false flag skips the SDK entirely. A separate one-time
 * migration copies database records into the SDK cache, guarded by a stored transfer flag.
 */
package repository

import android.app.Application

import bean.AmsBaseRequest
import bean.BaseAmsUpdateEventData

import com.hihonor.framework.common.NetworkUtil

import datasource.AmsCalculateDataSource
import datasource.AmsDBDataSource
import datasource.AmsJwtDataSource
import datasource.AmsLocalDataSource
import datasource.AmsSdkDataSource

import unnamed.BASE_AMS_LIST
import unnamed.BaseAmsUpdateEvent.EVENT_BASE_NOTHING
import unnamed.BaseAmsUpdateEvent.EVENT_BASE_SIGN
import unnamed.LogUtil
import unnamed.RECOMMEND_AMS_LIST
import unnamed.StringUtils
import unnamed.logWithDetail
import unnamed.logWithFlag

/**
 * AMS仓库类
 */
class AmsOperationRepository(
    private val app: Application,
    private val amsSdkDataSource: AmsSdkDataSource,
    private val amsLocalDataSource: AmsLocalDataSource,
    private val amsDBDataSource: AmsDBDataSource,
    private val amsJwtDataSource: AmsJwtDataSource,
    private val amsCalculateDataSource: AmsCalculateDataSource,
) {
    /**
     * 自动获取JWT
     */
    private suspend fun autoFetchJwt(isVisitor: Boolean, id: String? = null): String? {
        "autoFetchJwt -> isVisitor:".logWithFlag(TAG, isVisitor)
        // Visitor requests carry a null jwt; in user mode the token comes from the JWT data source
        // for the given id.
        return if (isVisitor) {
            // 游客模式不适用JWT、仅在用户模式使用
            null
        } else {
            amsJwtDataSource.getJwt(id)
        }
    }

    /**
     * 协议是否签署
     */
    suspend fun fetchCheckBaseAmsAgrSigned(
        country: String,
        isVisitor: Boolean,
        id: String?,
    ): Pair<Boolean, Boolean> {
        // 无id
        if (StringUtils.isEmpty(id)) {
            LogUtil.info(TAG, "fetchCheckBaseAmsAgrSigned -> id empty.")
            // The Pair means (all entries agreed, no entry needs signing); every failure path
            // returns (false, false).
            return Pair(false, false)
        }

        // 协议签署异常
        if (!amsLocalDataSource.getBaseAmsSignedState()) {
            // The local signed flag short-circuits before any network call.
            LogUtil.info(TAG, "fetchCheckBaseAmsAgrSigned -> signedState false.")
            return Pair(false, false)
        }

        val baseAmsQueryParams = AmsBaseRequest(
            country = country,
            id = id!!,
            agrTypeList = BASE_AMS_LIST,
            jwt = autoFetchJwt(isVisitor, id),
            isVisitor = isVisitor,
        )

        val amsQueryDataList = amsSdkDataSource.amsQuery(baseAmsQueryParams)

        return if (!amsQueryDataList.isNullOrEmpty()) {
            // Exactly two query records are required; any other count is treated as not signed.
            if (amsQueryDataList.size != 2) {
                LogUtil.info(TAG, "fetchCheckBaseAmsAgrSigned -> amsQueryDataList size error.")
                Pair(false, false)
            } else {
                var checkAgreed = true // 核对同意选项
                // return@forEach only skips to the next element and does not stop the loop, so
                // checkAgreed ends false if any record is not agreed.
                amsQueryDataList.forEach {
                    if (!it.isAgree) {
                        checkAgreed = false
                        return@forEach
                    }
                }
                if (checkAgreed) {
                    // The second value is true only when no record has needSign set. For example,
                    // two agreed records where one needs signing give (true, false).
                    var unneededSign = true // 是否不需要签署
                    amsQueryDataList.forEach {
                        if (it.needSign) {
                            unneededSign = false
                            return@forEach
                        }
                    }
                    LogUtil.info(TAG, "fetchCheckBaseAmsAgrSigned -> return default. unneededSign:$unneededSign")
                    Pair(true, unneededSign)
                } else {
                    Pair(false, false)
                }
            }
        } else {
            LogUtil.info(TAG, "fetchCheckBaseAmsAgrSigned -> amsQueryDataList empty.")
            // A null result and an empty list are handled the same way.
            Pair(false, false)
        }
    }

    /**
     * 协议签署 - 协议变更处理
     */
    suspend fun fetchCheckBaseAmsAgrUpdate(
        country: String,
        isVisitor: Boolean,
        id: String?,
        language: String,
    ): BaseAmsUpdateEventData {
        val eventData = BaseAmsUpdateEventData()

        // 无网络
        if (!NetworkUtil.isNetworkAvailable(app)) {
            // Without network the event is NOTHING rather than SIGN, so no signing is requested
            // offline.
            eventData.event = EVENT_BASE_NOTHING
            LogUtil.info(TAG, "fetchCheckBaseAmsAgrUpdate -> no network!")
            return eventData
        }

        // 无id
        if (StringUtils.isEmpty(id)) {
            eventData.event = EVENT_BASE_NOTHING
            LogUtil.info(TAG, "fetchCheckBaseAmsAgrUpdate -> id empty.")
            return eventData
        }

        // 协议签署异常 - 签署
        if (!amsLocalDataSource.getBaseAmsSignedState()) {
            // Unlike the check above, a false local flag here asks for signing (SIGN) instead of
            // reporting nothing.
            eventData.event = EVENT_BASE_SIGN
            LogUtil.info(TAG, "fetchCheckBaseAmsAgrUpdate -> signedState false.")
            return eventData
        }

        val baseAmsQueryParams = AmsBaseRequest(
            country = country,
            id = id!!,
            agrTypeList = BASE_AMS_LIST,
            jwt = autoFetchJwt(isVisitor, id),
            isVisitor = isVisitor,
            language = language
        )
        LogUtil.debug(TAG, "---->AmsBaseRequest params $baseAmsQueryParams")

        val amsQueryDataList = amsSdkDataSource.amsQuery(baseAmsQueryParams)

        return if (!amsQueryDataList.isNullOrEmpty()) {
            if (amsQueryDataList.size != 2) {
                // A wrong record count asks for signing again, whereas fetchCheckBaseAmsAgrSigned
                // returns (false, false) in this case.
                eventData.event = EVENT_BASE_SIGN
                LogUtil.info(TAG, "fetchCheckBaseAmsAgrUpdate -> amsQueryDataList size error.")
                eventData
            } else {
                // The event is computed from the two records by the calculate data source.
                eventData.event = amsCalculateDataSource.obtainBaseAmsEvent(amsQueryDataList)
                LogUtil.info(TAG, "fetchCheckBaseAmsAgrUpdate -> event:${eventData.event}")

                // For any event other than NOTHING or SIGN, the list is replaced by change notices
                // fetched with the same request; otherwise the raw query records are returned.
                eventData.amsQueryDataList = if (eventData.event != EVENT_BASE_NOTHING && eventData.event != EVENT_BASE_SIGN) {
                    amsSdkDataSource.getProtocolChangeNotices(eventData.event, baseAmsQueryParams, amsQueryDataList)
                } else {
                    amsQueryDataList
                }

                LogUtil.info(TAG, "fetchCheckBaseAmsAgrUpdate -> eventData:$eventData")
                eventData
            }
        } else {
            // An empty or null query result also requests signing.
            eventData.event = EVENT_BASE_SIGN
            LogUtil.info(TAG, "fetchCheckBaseAmsAgrUpdate -> amsQueryDataList empty.")
            eventData
        }
    }

    /**
     * 撤销签署 - 协议列表
     */
    suspend fun fetchRevokeAmsAgr(
        country: String,
        id: String,
        isVisitor: Boolean,
        agrTypeList: List<Int>,
    ) {
        // The JWT is fetched on each call, so revoke and sign use the token that is current at
        // request time.
        amsSdkDataSource.amsRevoke(
            AmsBaseRequest(
                country = country,
                id = id,
                agrTypeList = agrTypeList,
                jwt = autoFetchJwt(isVisitor, id),
                isVisitor = isVisitor,
            )
        )
    }

    /**
     * 签署 - 协议列表
     */
    suspend fun fetchSignAmsAgr(
        country: String,
        id: String,
        isVisitor: Boolean,
        agrTypeList: List<Int>,
    ) {
        amsSdkDataSource.amsSign(
            AmsBaseRequest(
                country = country,
                id = id,
                agrTypeList = agrTypeList,
                jwt = autoFetchJwt(isVisitor, id),
                isVisitor = isVisitor,
            )
        )
    }

    /**
     * 签署 - Base AMS
     */
    suspend fun fetchSignBaseAmsAgr(
        country: String,
        id: String,
        isVisitor: Boolean,
    ) {
        // Signs exactly the base agreement list.
        fetchSignAmsAgr(country, id, isVisitor, BASE_AMS_LIST)
    }

    /**
     * 停止AMS服务
     */
    suspend fun fetchStopAmsService(
        country: String,
        id: String,
        isVisitor: Boolean,
    ) {
        // Base and recommend agreements are revoked in a single request.
        val revokeList = BASE_AMS_LIST + RECOMMEND_AMS_LIST
        fetchRevokeAmsAgr(country, id, isVisitor, revokeList)
        // The cache is cleared only after the revoke call returns, so the revoke request still has
        // its JWT.
        amsJwtDataSource.clearJwtCache()
    }

    /**
     * DB迁移
     */
    fun fetchTransferAmsDB() {
        try {
            // The migration runs only while the stored transfer result is false.
            if (!amsLocalDataSource.getTransferAmsDBResult()) {
                LogUtil.info(TAG, "transfer start...")

                val amsDBDataList = amsDBDataSource.getAllAmsDBData()

                amsSdkDataSource.cacheAllAmsDBData(amsDBDataList)
                // The flag is set only after the cache call returns without throwing.
                amsLocalDataSource.setTransferAmsDBResult(true)

                LogUtil.info(TAG, "transfer end...")
            }
        } catch (error: Throwable) {
            // The flag is also set on any failure, so a failed migration is not retried on later
            // calls.
            amsLocalDataSource.setTransferAmsDBResult(true)
            "fetchTransferAmsDB -> ".logWithDetail(LogUtil.printException(error), TAG)
        }
    }

    /**
     * 刷新GRS - AMS
     */
    fun updateGrsUrl() {
        amsSdkDataSource.updateGrsUrl()
        // Clears the JWT cache after the GRS refresh, as fetchStopAmsService also does after
        // revoking.
        amsJwtDataSource.clearJwtCache()
    }

    companion object {
        /**
         * Tag used in every log call in this class.
         */
        private const val TAG = "AmsOperationRepository"
    }
}
