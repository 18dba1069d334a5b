/*
 * Wraps the agreement SDK client so callers can query, sign and revoke agreements for a logged-in
 * user or a visitor, look up the latest agreement versions and fetch change notices. initSDK must
 * run first. It configures the SDK with the GRS URL from the injected IAmsGrs, and only when init
 * succeeds does it create the AmsClient that each request method checks before sending. Each
 * request method builds its per-agreement entries through createAgrInfoList for one
 * AmsOperationType, calls the client and reports the outcome to AmsOperationManager's analytics
 * hook. On failure it returns null or the caller's data unchanged. Query results become
 * AmsQueryData objects, which getAgreementVersion and getProtocolChangeNotices then fill in place.
 */
package datasource

import android.app.Application

import bean.AmsBaseRequest
import bean.AmsQueryData

import com.hihonor.privacy.ams.SdkInitializer
import com.hihonor.privacy.ams.android.cache.SPCacheStrategy
import com.hihonor.privacy.ams.client.AmsClient
import com.hihonor.privacy.ams.client.strategy.AgwRequestStrategy
import com.hihonor.privacy.ams.common.exception.AmsSdkException
import com.hihonor.privacy.ams.common.model.BaseResponse
import com.hihonor.privacy.ams.common.model.commons.AgrInfo
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation
import com.hihonor.privacy.ams.common.model.commons.RevokeInfo
import com.hihonor.privacy.ams.common.model.commons.SignInfo
import com.hihonor.privacy.ams.common.model.commons.SignInformation
import com.hihonor.privacy.ams.common.model.user.UserQueryRequest
import com.hihonor.privacy.ams.common.model.user.UserQueryResponse
import com.hihonor.privacy.ams.common.model.user.UserRevokeRequest
import com.hihonor.privacy.ams.common.model.user.UserSignRequest
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeRequest
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeResponse
import com.hihonor.privacy.ams.common.model.version.VersionQueryRequest
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryRequest
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryResponse
import com.hihonor.privacy.ams.common.model.visitor.VisitorRevokeRequest
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest
import com.hihonor.privacy.ams.config.AppConfig

import commoninterface.IAmsGrs

import unnamed.AGREEMENT
import unnamed.AmsOperationManager
import unnamed.AmsOperationType
import unnamed.BaseAmsUpdateEvent
import unnamed.LogUtil.debug
import unnamed.LogUtil.error
import unnamed.LogUtil.info
import com.hihonor.android.thememanager.utils.printException

import utils.AmsLocalCacheUtil

/**
 * ams的网络访问类
 */
class AmsSdkDataSource(private val amsSdkImpl: IAmsGrs) {

    /**
     * Assigned only in initSDK after SdkInitializer.init succeeds. Any query, sign or revoke
     * before that, or after a failed init, returns without sending a request.
     */
    private lateinit var amsClient: AmsClient

    /**
     * Builds one SDK entry object per requested agreement type, and the operation type decides the
     * entry class. Every branch copies agrType and country; all but VISITOR_REVOKE also set
     * branchId to CONSTANT_BRANCH_ID. The result is cast unchecked to List<T>, so each caller must
     * pass the T that matches the class built for its type. For example, agrTypeList [1, 2] with
     * USER_SIGN yields two SignInformation entries that share the request's country.
     */
    private fun <T> createAgrInfoList(
        type: AmsOperationType,
        request: AmsBaseRequest,
        queryList: List<AmsQueryData>? = null
    ): List<T> {
        // The when has no else branch and is used as a value, so adding an AmsOperationType case
        // stops this from compiling until a branch is added here.
        return when (type) {
            AmsOperationType.USER_QUERY, AmsOperationType.GET_AGR_VERSION -> {
                val agrInfoList = arrayListOf<AgreementInformation>()
                request.agrTypeList.forEach {
                    val info = AgreementInformation()
                    info.agrType = it
                    info.country = request.country
                    info.branchId = CONSTANT_BRANCH_ID
                    agrInfoList.add(info)
                }
                agrInfoList
            }
            AmsOperationType.VISITOR_QUERY -> {
                val agrInfoList = arrayListOf<AgrInfo>()
                request.agrTypeList.forEach {
                    val info = AgrInfo()
                    info.agrType = it
                    info.country = request.country
                    info.branchId = CONSTANT_BRANCH_ID
                    agrInfoList.add(info)
                }
                agrInfoList
            }
            AmsOperationType.USER_SIGN -> {
                val agrInfoList = arrayListOf<SignInformation>()
                request.agrTypeList.forEach {
                    val info = SignInformation()
                    info.agrType = it
                    info.country = request.country
                    info.branchId = CONSTANT_BRANCH_ID
                    agrInfoList.add(info)
                }
                agrInfoList
            }
            AmsOperationType.VISITOR_SIGN -> {
                val agrInfoList = arrayListOf<SignInfo>()
                request.agrTypeList.forEach {
                    val info = SignInfo()
                    info.agrType = it
                    info.country = request.country
                    info.branchId = CONSTANT_BRANCH_ID
                    agrInfoList.add(info)
                }
                agrInfoList
            }
            AmsOperationType.USER_REVOKE -> {
                val agrInfoList =
                    arrayListOf<UserRevokeRequest.AgreementRevokeInfo>()
                request.agrTypeList.forEach {
                    val info = UserRevokeRequest.AgreementRevokeInfo()
                    info.agrType = it
                    info.country = request.country
                    info.branchId = CONSTANT_BRANCH_ID
                    agrInfoList.add(info)
                }
                agrInfoList
            }
            AmsOperationType.VISITOR_REVOKE -> {
                val agrInfoList = arrayListOf<RevokeInfo>()
                request.agrTypeList.forEach {
                    val info = RevokeInfo()
                    info.agrType = it
                    info.country = request.country
                    agrInfoList.add(info)
                }
                agrInfoList
            }
            AmsOperationType.GET_CHANGE_NOTICES -> {
                val agrInfoList =
                    arrayListOf<ChangeNoticeRequest.ProtocolChangeNoticeBase>()
                // Change notices are built from queryList, not from request.agrTypeList. Each
                // entry takes agrType, country and latestVersion from its AmsQueryData, and the
                // language from the request. A null queryList gives an empty list.
                queryList?.forEach { data ->
                    val info = ChangeNoticeRequest.ProtocolChangeNoticeBase()
                    info.agrType = data.agrType
                    info.country = data.country
                    info.branchId = CONSTANT_BRANCH_ID

                    info.language = request.language
                    info.version = data.latestVersion
                    agrInfoList.add(info)
                }
                agrInfoList
            }
            AmsOperationType.GET_JWT_TOKEN -> {
                // A JWT-token operation needs no agreement entries, so it gets an empty list.
                listOf()
            }
        } as List<T>
    }

    /**
     * 按照信息对应updateBean里的latestVersion
     * 因为数据结构相同所以直接回去了updateBeans
     */
    private fun updateAmsQueryDataList_LatestVersion(
        updateBeans: List<AmsQueryData>,
        resultList: List<AgreementVersionInformation>
    ): List<AmsQueryData> {
        // Mutates the beans it is given and returns that same list. For each bean, the first
        // result with an equal agrType supplies latestVersion, and beans with no match keep their
        // old value. Example: beans of types 1 and 2 with results only for type 2 update only the
        // second bean.
        updateBeans.forEach { updateBean ->
            // 根据agrType匹配
            val info = resultList.find {
                it.agrType == updateBean.agrType
            }

            // 填入版本号
            info?.apply {
                updateBean.latestVersion = latestVersion
            }
        }
        return updateBeans
    }

    /**
     * 按照信息对应updateBean的chgNotice
     * 因为数据结构相同所以直接回去了updateBeans
     */
    private fun updateAmsQueryDataList_ChgNotice(
        updateBeans: List<AmsQueryData>,
        resultList: List<ChangeNoticeResponse.ProtocolChangeNoticePo>
    ): List<AmsQueryData> {
        // Same matching as the latest-version update, but copies chgNotice. Beans whose agrType is
        // absent from the response keep the null that amsQuery gave them.
        updateBeans.forEach { updateBean ->
            // 根据agrType匹配
            val info = resultList.find {
                it.agrType == updateBean.agrType
            }

            // 填入变更通知
            info?.apply {
                updateBean.chgNotice = chgNotice
            }
        }
        return updateBeans
    }

    /**
     * Returns the response only when errorCode is exactly 0. A null errorCode counts as failure
     * and gives null, the same as a thrown AmsSdkException.
     */
    private fun userQuery(amsBaseRequest: AmsBaseRequest): UserQueryResponse? {
        val type = AmsOperationType.USER_QUERY
        val agrInfoList = createAgrInfoList<AgreementInformation>(type, amsBaseRequest)
        val request = UserQueryRequest().apply {
            userId = amsBaseRequest.id
            jwtToken = amsBaseRequest.jwt
            setAgrInfo(agrInfoList)
        }
        try {
            // 调用接口
            if (!::amsClient.isInitialized) return null
            val response = amsClient.userQuery(request)
            // 成功 失败 错误
            if (response.errorCode != null && response.errorCode == 0) {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "成功", null
                )
                return response
            } else {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "失败", "结果码异常"
                )
                return null
            }
        } catch (e: AmsSdkException) {
            AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                AmsOperationType.USER_QUERY.typeName, "失败", "请求异常"
            )
            error(TAG, "userQuery -> ${e.printException()}")
        }
        return null
    }

    /**
     * Same flow as userQuery: success needs errorCode 0, and every other outcome reports a failure
     * and returns null.
     */
    private fun userRevoke(amsBaseRequest: AmsBaseRequest): BaseResponse? {
        val type = AmsOperationType.USER_REVOKE
        val agrInfoList = createAgrInfoList<UserRevokeRequest.AgreementRevokeInfo>(type, amsBaseRequest)
        val request = UserRevokeRequest().apply {
            userId = amsBaseRequest.id
            jwtToken = amsBaseRequest.jwt
            setRevokeInfo(agrInfoList)
        }
        try {
            // 调用接口
            if (!::amsClient.isInitialized) return null
            val response = amsClient.userRevoke(request)
            // 成功 失败 错误
            if (response.errorCode != null && response.errorCode == 0) {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "成功", null
                )
                return response
            } else {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "失败", "结果码异常"
                )
                return null
            }
        } catch (e: AmsSdkException) {
            AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                AmsOperationType.USER_REVOKE.typeName, "失败", "请求异常"
            )
            error(TAG, "userRevoke -> ${e.printException()}")
        }
        return null
    }

    /**
     * Sends the sign request and ignores the response, so there is no success or result-code
     * report; only an AmsSdkException is reported and logged.
     */
    private fun userSign(amsBaseRequest: AmsBaseRequest) {
        val type = AmsOperationType.USER_SIGN
        val agrInfoList = createAgrInfoList<SignInformation>(type, amsBaseRequest)
        val request = UserSignRequest().apply {
            userId = amsBaseRequest.id
            jwtToken = amsBaseRequest.jwt
            setSignInfo(agrInfoList)
        }
        try {
            // 调用接口
            if (!::amsClient.isInitialized) return
            amsClient.userSign(request)
        } catch (e: AmsSdkException) {
            AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                AmsOperationType.USER_SIGN.typeName, "失败", "请求异常"
            )
            error(TAG, "userSign -> ${e.printException()}")
        }
    }

    /**
     * The visitor path identifies the caller by signId and sends no JWT; otherwise it matches
     * userQuery's success and failure handling.
     */
    private fun visitorQuery(amsBaseRequest: AmsBaseRequest): VisitorQueryResponse? {
        val type = AmsOperationType.VISITOR_QUERY
        val agrInfoList = createAgrInfoList<AgrInfo>(type, amsBaseRequest)
        val request = VisitorQueryRequest().apply {
            signId = amsBaseRequest.id
            setAgrInfo(agrInfoList)
        }
        try {
            // 调用接口
            if (!::amsClient.isInitialized) return null
            val response = amsClient.visitorQuery(request)
            if (response.errorCode != null && response.errorCode == 0) {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "成功", null
                )
                return response
            } else {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "失败", "结果码异常"
                )
                return null
            }
        } catch (e: AmsSdkException) {
            AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                AmsOperationType.VISITOR_QUERY.typeName, "失败", "请求异常"
            )
            error(TAG, "visitorQuery -> ${e.printException()}")
        }
        return null
    }

    /**
     * Visitor revoke entries carry no branchId (see createAgrInfoList). The result handling is the
     * same as userRevoke.
     */
    private fun visitorRevoke(amsBaseRequest: AmsBaseRequest): BaseResponse? {
        val type = AmsOperationType.VISITOR_REVOKE
        val agrInfoList = createAgrInfoList<RevokeInfo>(type, amsBaseRequest)
        val request = VisitorRevokeRequest().apply {
            signId = amsBaseRequest.id
            setRevokeInfo(agrInfoList)
        }
        try {
            // 调用接口
            if (!::amsClient.isInitialized) return null
            val response = amsClient.visitorRevoke(request)
            if (response.errorCode != null && response.errorCode == 0) {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "成功", null
                )
                return response
            } else {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "失败", "结果码异常"
                )
                return null
            }
        } catch (e: AmsSdkException) {
            AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                AmsOperationType.VISITOR_REVOKE.typeName, "失败", "请求异常"
            )
            error(TAG, "visitorRevoke -> ${e.printException()}")
        }
        return null
    }

    /**
     * Like userSign, this is fire-and-forget; the entries are assigned to the signInfos property
     * rather than through a setter.
     */
    private fun visitorSign(amsBaseRequest: AmsBaseRequest) {
        val type = AmsOperationType.VISITOR_SIGN
        val agrInfoList = createAgrInfoList<SignInfo>(type, amsBaseRequest)
        val request = VisitorSignRequest().apply {
            signId = amsBaseRequest.id
            signInfos = agrInfoList
        }
        try {
            // 调用接口
            if (!::amsClient.isInitialized) return
            amsClient.visitorSign(request)
        } catch (e: AmsSdkException) {
            AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                AmsOperationType.VISITOR_SIGN.typeName, "失败", "请求异常"
            )
            error(TAG, "visitorSign -> ${e.printException()}")
        }
    }

    /**
     * Picks the visitor or user query by isVisitor, then converts each returned signInfo entry
     * into AmsQueryData. A failed request and an empty signInfo list both give null, so a non-null
     * result always has at least one element.
     */
    fun amsQuery(amsBaseRequest: AmsBaseRequest): List<AmsQueryData>? =
        (if (amsBaseRequest.isVisitor) {
            debug(TAG, "amsQuery -> isVisitor:${amsBaseRequest.isVisitor}")
            visitorQuery(amsBaseRequest)?.signInfo
        } else {
            debug(TAG, "amsQuery -> isVisitor:${amsBaseRequest.isVisitor}")
            userQuery(amsBaseRequest)?.signInfo
        })?.let {
            if (it.isEmpty()) {
                null
            } else {
                // 这时候返回的对象是不一样的 转换
                ArrayList<AmsQueryData>().apply {
                    // The SDK entry types differ between the user and visitor responses, but both
                    // expose these fields, so one mapping covers both. chgNotice starts null and
                    // is filled later by getProtocolChangeNotices.
                    it.forEach { po ->
                        add(
                            AmsQueryData(
                                agrType = po.agrType.toInt(),
                                country = po.country,
                                isAgree = po.isAgree,
                                version = po.version,
                                latestVersion = po.latestVersion,
                                chgNotice = null,
                                needSign = po.needSign
                            )
                        )
                    }
                }
            }
        }

    /**
     * The revoke response is discarded; callers see the outcome only through analytics reports and
     * logs.
     */
    fun amsRevoke(amsBaseRequest: AmsBaseRequest) {
        if (amsBaseRequest.isVisitor) {
            visitorRevoke(amsBaseRequest)
        } else {
            userRevoke(amsBaseRequest)
        }
    }

    /**
     * Dispatches on isVisitor like amsRevoke; neither sign path returns a result.
     */
    fun amsSign(amsBaseRequest: AmsBaseRequest) {
        if (amsBaseRequest.isVisitor) {
            visitorSign(amsBaseRequest)
        } else {
            userSign(amsBaseRequest)
        }
    }

    // 长期缓存
    fun cacheAllAmsDBData(amsDBDataList: List<AmsLocalCacheUtil.AgreementVO>) {
        // Stores only the entries that AmsLocalCacheUtil.check accepts and skips the rest
        // silently. It does not use amsClient, so it works before initSDK.
        amsDBDataList.forEach { amsLocalCacheUtil ->
            // 用来查看
            if (AmsLocalCacheUtil.check(amsLocalCacheUtil)) {
                AmsLocalCacheUtil.setCache(amsLocalCacheUtil)
            }
        }
    }

    /**
     * The request entries come from amsBaseRequest.agrTypeList, not from amsQueryDataList, so a
     * bean gets a new latestVersion only if its agrType was also requested and returned. The
     * request carries no user id or token. On any failure, including an uninitialized client, the
     * input list is returned untouched.
     */
    fun getAgreementVersion(
        amsBaseRequest: AmsBaseRequest,
        amsQueryDataList: List<AmsQueryData>
    ): List<AmsQueryData> {
        val type = AmsOperationType.GET_AGR_VERSION
        val agrInfoList = createAgrInfoList<AgreementInformation>(type, amsBaseRequest)
        val request = VersionQueryRequest().apply {

            // 传入实体类对象
            setAgrInfo(agrInfoList)
        }
        try {
            // 调用接口
            if (!::amsClient.isInitialized) return amsQueryDataList
            val response = amsClient.getAgreementVersion(request)
            // 根据响应结果进行处理
            if (response.errorCode != null && response.errorCode == 0) {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "成功", null
                )
                return updateAmsQueryDataList_LatestVersion(amsQueryDataList, response.versionInfo)
            } else {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    type.typeName, "失败", "结果码异常"
                )
                // 失败时直接返回原本的数据
                return amsQueryDataList
            }
        } catch (e: AmsSdkException) {
            AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                AmsOperationType.GET_AGR_VERSION.typeName, "失败", "请求异常"
            )
            error(TAG, "getAgreementVersion -> ${e.printException()}")
        }
        return amsQueryDataList
    }

    fun getProtocolChangeNotices(
        event: BaseAmsUpdateEvent,
        amsBaseRequest: AmsBaseRequest,
        amsQueryDataList: List<AmsQueryData>
    ): List<AmsQueryData> {
        // Chooses which agreements need notices from the event. Example: with data for User and
        // Privacy, EVENT_BASE_USER keeps only the User entry, and NOTHING or SIGN keeps none.
        // Every path returns only this filtered subset, never the full input list.
        val list = when (event) {
            BaseAmsUpdateEvent.EVENT_BASE_NOTHING, BaseAmsUpdateEvent.EVENT_BASE_SIGN -> {
                arrayListOf()
            }
            BaseAmsUpdateEvent.EVENT_BASE_AMS -> {
                amsQueryDataList.filter { // 获取用户协议与隐私协议条款
                    (it.agrType == AGREEMENT.User.argType || it.agrType == AGREEMENT.Privacy.argType)
                }
            }
            BaseAmsUpdateEvent.EVENT_BASE_USER -> {
                amsQueryDataList.filter { // 只获取用户协议条款
                    it.agrType == AGREEMENT.User.argType
                }
            }
            BaseAmsUpdateEvent.EVENT_BASE_PRIVACY -> {
                amsQueryDataList.filter { // 只获取隐私协议条款
                    it.agrType == AGREEMENT.Privacy.argType
                }
            }
        }
        // An empty filter result skips the network call and returns a new empty list.
        if (!list.isNullOrEmpty()) {
            val type = AmsOperationType.GET_CHANGE_NOTICES
            // The list is passed as queryList, so each notice entry carries the latestVersion
            // filled earlier by getAgreementVersion.
            val agrInfoList = createAgrInfoList<ChangeNoticeRequest.ProtocolChangeNoticeBase>(
                type,
                amsBaseRequest,
                list
            )
            val request = ChangeNoticeRequest().apply {
                queryInfoList = agrInfoList
            }
            try {
                // 调用接口
                info(TAG, "getProtocolChangeNotices -> request:${request.getQueryInfoList()}")
                // An uninitialized client returns the filtered entries with chgNotice still null,
                // the same as a failed call.
                if (!::amsClient.isInitialized) return list
                val response = amsClient.getProtocolChangeNotices(request)
                // 根据响应结果进行处理
                if (response.errorCode != null && response.errorCode == 0) {
                    AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                        type.typeName, "成功", null
                    )
                    // Notices are written into the filtered beans in place. Because filter keeps
                    // the same object references, the matching objects in amsQueryDataList are
                    // updated too.
                    val returnInfo = updateAmsQueryDataList_ChgNotice(list, response.noticeInfoList)
                    info(TAG, "getProtocolChangeNotices -> response:${returnInfo}")
                    return returnInfo
                } else {
                    AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                        type.typeName, "失败", "结果码异常"
                    )
                    // 失败时返回原始的数据
                    info(TAG, "getProtocolChangeNotices -> error")
                    return list
                }
            } catch (e: AmsSdkException) {
                AmsOperationManager.amsAnalyticsImpl.reportAmsServiceOperation(
                    AmsOperationType.GET_CHANGE_NOTICES.typeName, "失败", "请求异常"
                )
                error(TAG, "getProtocolChangeNotices -> ${e.printException()}")
            }
            return list
        } else {
            return arrayListOf()
        }
    }

    /**
     * Each call rebuilds the global SDK configuration with 5000 ms connect and read timeouts. Sign
     * info is effectively cached indefinitely (Int.MAX_VALUE minutes), and version info for 24 *
     * 60 = 1440 minutes. If init succeeds on a repeat call, amsClient is replaced with a new
     * instance.
     */
    fun initSDK(app: Application, appId: String) {
        // 构建应用配置信息
        val appConfig = AppConfig.Builder().run {
            setConnectTimeoutMs(5000) // 设置连接超时时间
            setReadTimeoutMs(5000) // 设置读取超时时间
            setEnableQueryEscape(true) // 设置是否开启ID转义
            // 信息缓存过期时间，单位：分钟
            setSignCacheExpireTimeMin(Int.MAX_VALUE) // 签署信息缓存时间，设置成最大缓存时间
            setVersionCacheExpireTimeMin(24 * 60) // 协议版本信息缓存时间，设置成24h
            build()
        }

        // 设置全局应用配置信息
        SdkInitializer.setAppConfig(appConfig)

        // 创建请求策略类
        val requestStrategy = AgwRequestStrategy(
            appId, amsSdkImpl.getAmsSdkGrsUrl()
        )
        // 创建缓存策略类
        val cacheStrategy = SPCacheStrategy()
        // 初始化SDK
        try {
            // The self-managed GRS mode is switched on inside the try, so an exception from it
            // also skips init and leaves amsClient unassigned.
            SdkInitializer.useSelfGrs()
            // useSelfGrs is called before init, and the region passed to init is always "cn". If
            // init throws, amsClient is never assigned and every later request call returns
            // without a result.
            SdkInitializer.init(app, "cn", requestStrategy, cacheStrategy)
            // 初始化后通过AmsClient调用携带业务请求即可
            amsClient = AmsClient()
        } catch (e: AmsSdkException) {
            // The failure is only logged, and callers get no signal; later request methods detect
            // it through the isInitialized checks.
            error(TAG, "initSDK -> ${e.printException()}")
        }
    }

    /**
     * Reads the GRS URL from amsSdkImpl again and passes it to the SDK, keeping the existing
     * amsClient. A failure is logged and the SDK keeps its previous URL setting.
     */
    fun updateGrsUrl() {
        try {
            SdkInitializer.updateGrsUrl(amsSdkImpl.getAmsSdkGrsUrl())
        } catch (e: AmsSdkException) {
            error(TAG, "updateGrsUrl -> ${e.printException()}")
        }
    }

    companion object {
        private const val TAG = "AmsSdkDataSource"
        /**
         * Public constant used as branchId in every agreement entry except visitor revoke entries.
         */
        const val CONSTANT_BRANCH_ID = 0
    }
}
