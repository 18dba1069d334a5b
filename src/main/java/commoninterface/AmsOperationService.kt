package commoninterface

import android.app.Application

import bean.BaseAmsUpdateEventData

/**
 * Contract for the AMS module. initAmsModule hands in every collaborator the module uses: JWT,
 * local state, DB, GRS and analytics. The suspend calls return nullable results, so callers must
 * handle null as well as a value. In checkBaseAmsAgrSigned's pair, first is the user agreement and
 * second is the privacy statement.
 */
interface AmsOperationService {

    /**
     * AMS模块初始化, 可在应用启动时调用
     *
     * @param app 应用application
     *
     * @param appId 应用AppId
     *
     * @param iAmsJwt AMS请求Jwt token的接口
     *
     * @param iAmsLocal AMS读写本地存储的接口
     *
     * @param iAmsDB AMS读写AMSDB的接口
     *
     * @param iAmsGrs AMS获取GRS的接口
     *
     * @param iAmsAnalytics AMS上报日志的接口
     *
     */
    fun initAmsModule(
        app: Application,
        appId: String,
        iAmsJwt: IAmsJwt,
        iAmsLocal: IAmsLocal,
        iAmsDB: IAmsDB,
        iAmsGrs: IAmsGrs,
        iAmsAnalytics: IAmsAnalytics
    )

    /**
     * 校验基础协议(用户协议/隐私声明)是否有签署
     *
     * @param country 国家码
     *
     * @param isVisitor 是否访客
     *
     * @param id 用户标识
     *
     * @return 当前签署情况, first和second分别代表用户协议和隐私声明是否已签署
     */
    suspend fun checkBaseAmsAgrSigned(
        country: String,
        isVisitor: Boolean,
        id: String?
    ): Pair<Boolean, Boolean>?

    /**
     * 签署基础协议(用户协议/隐私声明)
     *
     * @param country 国家码
     *
     * @param id 用户标识
     *
     * @param isVisitor 是否访客
     */
    suspend fun signBaseAmsAgr(
        country: String,
        id: String,
        isVisitor: Boolean = true
    ): Unit?

    /**
     * 校验基础协议(用户协议/隐私声明)是否有更新
     *
     * @param country 国家码
     *
     * @param isVisitor 是否访客
     *
     * @param id 用户标识
     *
     * @param language 国家语言
     *
     * @return 基础协议更新状态
     */
    suspend fun checkBaseAmsAgrUpdate(
        country: String,
        isVisitor: Boolean,
        id: String?,
        language: String
    ): BaseAmsUpdateEventData?

    /**
     * 停止AMS服务
     *
     * @param country 国家码
     *
     * @param id 用户标识
     *
     * @param isVisitor 是否访客
     */
    suspend fun amsStopService(country: String, id: String, isVisitor: Boolean = true): Unit?

    /**
    * 迁移旧版amsdb到新版
     */
    fun transferAmsDB()

    /**
     * 更新AMSSdk的grs域名
    */
    fun updateAmsSdkGrsUrl()
}
