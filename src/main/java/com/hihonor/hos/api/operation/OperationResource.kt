package com.hihonor.hos.api.operation

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import com.hihonor.hos.api.appdownload.callback.IDownOrRecallCallback
import com.hihonor.hos.api.operation.model.AlgoInfoModel
import com.hihonor.hos.api.operation.model.DownloadParamModel
import com.hihonor.hos.api.operation.model.FrequencyCtrlInfoModel
import com.hihonor.hos.api.operation.model.PermissionModel
import com.hihonor.hos.api.operation.model.TrackListModel
import com.hihonor.hos.api.operation.model.TrackUrlsModel
import com.hihonor.hos.api.operation.views.model.ExposureData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 运营资源的抽象类
 */
abstract class OperationResource : Parcelable {

    /**
     * 资源的状态，是否曝光过
     */
    private val isExposureAtc: AtomicBoolean = AtomicBoolean(false)

    /**
     * 获取资源的公共信息，公共信息，不会因为厂商的不同而不同
     */
    abstract fun getBaseInfo(): IBaseInfo

    /**
     * 获取列表广告资源内容
     */
    abstract fun getBannerInfo(): IBannerInfo

    /**
     * 获取卡片广告资源内容
     */
    abstract fun getCardInfo(): ICardInfo

    /**
     * 获取图标广告资源内容
     */
    abstract fun getIconInfo(): IIconInfo

    /**
     * 获取应用广告资源内容
     */
    abstract fun getAppInfo(): IAppInfo

    /**
     * 拉起详情或者服务号等 链接。
     */
    abstract fun getLinkInfo(): String

    /**
     * 获取广告资源信息，业务信息
     */
    abstract fun getBusinessInfo(): IBusinessInfo

    /**
     * 获取监控信息
     */
    abstract fun getMonitorInfo(): IMonitorInfo

    /**
     * 获取拉起的相关信息
     */
    abstract fun getLaunchInfo(): ILaunchInfo

    /**
     * 广告资源是否支持点击
     */
    abstract fun isSupportClick(bundle: Bundle): Boolean

    /**
     * 上报广告曝光事件
     */
    abstract suspend fun recordExposureEvent(exposureData: ExposureData): Int

    /**
     * One-way switch: nothing in this class sets the flag back to false, so once the resource is
     * marked exposed, every later isExposed call on this instance returns true.
     */
    fun setHasExposed() {
        isExposureAtc.set(true)
    }

    /**
     * Returns false for a fresh instance until setHasExposed has run on it; because the flag is an
     * AtomicBoolean, a value set on one thread is visible to a read on another without extra
     * locking.
     */
    fun isExposed(): Boolean {
        return isExposureAtc.get()
    }

    @Throws(InterruptedException::class)
    abstract fun isNeedInterceptClickEvent(): Pair<Int, Int>

    /**
     * 点击广告之后，只能在对应的点击事件中期间调用，其他时候调用，大部分厂商可能不起作用
     */
    abstract fun triggerClick(bundle: Bundle)

    /**
     * 上报广告自定义监控点
     * @param exposureData 用于承载广告采集信息
     * @param customData 自定义数据
     */
    abstract fun recordCustomExposureEvent(exposureData: ExposureData, customData: String? = null)

    /**
     * 上报广告特殊监控，如点开详情
     *
     * @param bundle 广告采集信息
     */
    abstract fun recordSpecialEvent(bundle: Bundle?)

    /**
     * 上报广告点击点位
     * @param bundle 用于承载物料信息和点击点位
     */
    abstract fun recordClickEvent(bundle: Bundle?)

    /**
     * Identity strings of the resource: every getter returns a non-null String, unlike
     * IBusinessInfo and IAppInfo, whose getters may all return null.
     */
    interface IBaseInfo {
        /**
         * 广告唯一id， 不可能为null
         */
        fun getUniqueId(): String

        /**
         * 不同的位置id同一个广告资源，respoonse id不同，该id相同
         */
        fun getCloudUniqueId(): String

        /**
         * 用于返回子广告id
         */
        fun getRelativeId(): String

        /**
         * 用于返回资源的类型
         */
        fun getResourceType(): String

        /**
         * 用于返回广告源，来源
         */
        fun getResourceSource(): String

        /**
         * 用于返回广告点位的唯一标识，不会在同一次广告请求中出现重复。
         */
        fun getBoothId(): String

        fun getBannerUid(): String

        fun getCpId(): String
    }

    interface IBannerInfo {
        fun getBannerName(): String

        fun getBannerUid(): String

        /**
         * The banner type is a String, so the type values listed for getBannerJumpTarget must be
         * compared as text such as "1", not as the Int 1.
         */
        fun getBannerType(): String

        /**
         * 当拉起三方APP携带此参数(base64) 进行数据传递
         */
        fun getBannerExtInfo(): String

        /**
         * 当bannerType 为 1的时候，值为uri类型
         * bannerType 为 2的时候，值为服务ID
         * bannerType 为 8的时候，值为serviceId
         */
        fun getBannerJumpTarget(): String

        /**
         * 预留
         */
        fun getBrief(): String

        fun getBannerPicUrl(): String

        /**
         * 按钮文本
         **/
        fun getButtonText(): String

        fun getCoverPicUnfoldUrl(): String

        fun getBrand(): String

        fun getBannerSize(): String

    }

    interface IIconInfo {

        /**
         * icon的点击url，当响应internalType字段不为0的时候值为对应的服务ID或者服务卡ID
         */
        fun getIconUrl(): String

        /**
         * 返回一些icon上的特殊标记。
         */
        fun getCornerMarkUrl(): String

        fun getBrandName(): String

        /**
         * 广告管家文本
         */
        fun getBrief(): String

        /**
         * 用于返回该服务的唯一标识。
         * 当SERVICE_TYPE为0~5时，开发者使用该字段作为参数调起服务。
         */
        fun getServiceUid(): String

        /**
         * 用于返回服务名称。
         */
        fun getServiceName(): String

        fun getServiceId(): String

        /**
         * click告知调用方点击参数 setUrlClickPara
         */
        fun getState(): String
    }

    /**
     * getCardType selects which of getJsInfo, getWidgetInfo and getNativeInfo describes the card,
     * and all three return non-null types, so callers must branch on the type rather than on null;
     * for example, they read getWidgetInfo only when getCardType() returns 1.
     */
    interface ICardInfo {

        /**
         * 用于返回该服务的唯一标识。
         * 当SERVICE_TYPE为0~5时，开发者使用该字段作为参数调起服务。
         */
        fun getServiceUid(): String

        /**
         * 用于返回服务名称。
         */
        fun getServiceName(): String

        fun getServiceId(): String

        /**
         * 获取卡片id
         */
        fun getCardId(): String

        /**
         * 获取卡片名称
         */
        fun getCardName(): String

        /**
         * 用于返回该服务的唯一标识。
         * 当SERVICE_TYPE为0~5时，开发者使用该字段作为参数调起服务。
         */
        fun getCardUid(): String

        /**
         * 返回卡片类型
         * 0-JS卡
         * 1-Widget卡
         * 2-Native卡
         */
        fun getCardType(): Int

        /**
         * 获取卡片的预览图
         */
        fun getCardPicUrl(): String

        fun getBrandName(): String

        /**
         * 广告管家文本
         */
        fun getBrief(): String

        /**
         * click告知调用方点击参数 setUrlClickPara
         */
        fun getState(): String

        fun getCardSize(): String

        /**
         * 返回卡片预览类型
         */
        fun getPreviewType(): Int

        /**
         * 当 cardType = 0 的时候，返回的JS卡信息
         */
        fun getJsInfo(): IJsInfo

        /**
         * 当 cardType = 1 的时候，返回的widget卡信息
         */
        fun getWidgetInfo(): IWidgetInfo

        /**
         * 当 cardType = 2 的时候，返回的Native卡信息
         */
        fun getNativeInfo(): INativeInfo

        interface INativeInfo {
            /**
             * 返回Native卡类型，目前包括以下几种。
             *     decorator:挂件
             *     article: 文章
             *     ico: ICO
             *     video: 视频
             */
            fun getNativeCardType(): String
        }

        /**
         * The version fields here are Strings, so comparing them as text misorders numbers: "10"
         * sorts before "9". Callers need to parse them before comparing.
         */
        interface IJsInfo {
            fun getJsUrl(): String
            fun getVersionCode(): String
            fun getMinPlatformVersion(): String
            fun getPackageName(): String
            fun getPreload(): String
        }

        interface IWidgetInfo {
            fun getPackageName(): String
            fun getClassName(): String
            fun getMinAppVersion(): String
        }
    }

    /**
     * Unlike the identity getters, each value here may be null; getShieldList returns Any?, so
     * callers must cast it to the structure they expect before use.
     */
    interface IBusinessInfo {
        fun getAdId(): String?

        fun getDeliverType(): String?

        fun getAdUnitId(): String?

        fun getAdRequestId(): String?

        fun getAlgoInfo(): AlgoInfoModel?

        /**
         * 获取广告屏蔽信息
         * @return 广告屏蔽列表,数据结构同广告请求
         */
        fun getShieldList(): Any?

        /**
         * APPService使用， 推广目标 默认0，推广APP,1，推广核心应用。
         */
        fun getPromoteTarget(): Int?
    }

    /**
     * Both getters may return null, which is distinct from an empty list, so callers that iterate
     * the tracks need a null check first.
     */
    interface IMonitorInfo {
        fun getTrackList(): List<TrackListModel>?

        fun getAdCommonTracks(): MutableList<String>?
    }

    interface ILaunchInfo {
        fun getFrequencyCtrlInfoList(): MutableList<FrequencyCtrlInfoModel>?

        fun getReportInfo(): Any?
    }

    /**
     * A tree of nullable nodes: reaching a package name takes
     * getHwAdInfo()?.getMaterial()?.getAppInfo()?.getPackageName(), and a null at any level makes
     * the whole chain null.
     */
    interface IAppInfo {
        fun getAppBaseInfo(): IAppBaseInfo?
        fun getHwAdInfo(): IHwAdInfo?
        fun getPresentInfo(): IPresentInfo?

        interface IPresentInfo {
            fun getAppName(): String?
        }

        interface IHwAdInfo {
            fun getAdId(): String?

            fun getMaterial(): IMaterial?

            interface IMaterial {
                fun getAdFlag(): String?
                fun getAdTagDesc(): String?
                fun getAppInfo(): IMaterialAppInfo?
                fun getClickUrl(): String?
                fun getInteractType(): String?
                fun getShowUrl(): String?
                fun getStyleType(): String?
                fun getTrackUrls(): List<TrackUrlsModel?>?

                interface IMaterialAppInfo {
                    // Every field is a nullable String, even numeric-looking ones such as getSize,
                    // getStars and getVersionCode, so callers convert the values and handle null
                    // themselves.
                    fun getPermission(): List<PermissionModel?>?
                    fun getAdDeepLink(): String?
                    fun getAdWapUrl(): String?
                    fun getAppId(): String?
                    fun getAppName(): String?
                    fun getClickDeepLink(): String?
                    fun getClickWapUrl(): String?
                    fun getDescription(): String?
                    fun getDeveloperName(): String?
                    fun getDownloadDesc(): String?
                    fun getDownloadLink(): String?
                    fun getDownloads(): String?
                    fun getDownloadParam(): DownloadParamModel?
                    fun getIcon(): String?
                    fun getMemo(): String?
                    fun getOpenUrl(): String?
                    fun getPackageName(): String?
                    fun getPackageType(): String?
                    fun getPrivacyUrl(): String?
                    fun getReleaseDate(): String?
                    fun getSecCategory(): String?
                    fun getSize(): String?
                    fun getSizeDesc(): String?
                    fun getStars(): String?
                    fun getThirdCategory(): String?
                    fun getVersionCode(): String?
                    fun getVersionName(): String?
                }
            }
        }

        interface IAppBaseInfo {
            fun getAppId(): String?
            fun getAppPkgName(): String?
            fun getAppChannel(): String?
        }
    }

    /**
     * 判断 业务资源是否支持功能。
     */
    @Throws(InterruptedException::class)
    abstract fun checkAppDownOrRecallAbility(): Int

    /**
     * NameNotFoundException is the PackageManager exception for a package that is not installed;
     * declaring it tells Java callers that this check's package lookup can fail with it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    abstract fun checkWeChatPullAbility(): Int
    @Throws(InterruptedException::class)
    abstract fun checkAppPermission(): Int

    /**
     * These three getters may return null, while getRecallList below returns a non-null
     * IRecallList whose own list is also non-null.
     */
    abstract fun getDownloadAppInfo(): IDownloadAppInfo?

    abstract fun getAGSdkAppInfo(): IAGSdkAppInfo?

    abstract fun getRecallAppInfo(): IRecallAppInfo?

    abstract fun getRecallList(): IRecallList

    /**
     * 获取安装 Hap资源的 H5链接
     */
    abstract fun getInstallAppH5(): String?

    /**
     * 直接安装应用
     */
    abstract fun installAppDirectly(callback: IDownOrRecallCallback?)

    /**
     * 直接安装应用
     */
    abstract fun installAppDirectly(
        callback: IDownOrRecallCallback?,
        extra: String? = null
    )

    /**
     * 打开 调起 普通应用或者 HAP应用的下载页面
     */
    abstract fun openAppDownOrRecallPage(callback: IDownOrRecallCallback?)

    /**
     * 打开 调起 普通应用或者 HAP应用的下载页面
     */
    abstract fun openAppDownOrRecallPage(
        callback: IDownOrRecallCallback?,
        extra: String? = null
    )

    abstract fun openWeChatService(callback: IDownOrRecallCallback?)

    @Throws(InterruptedException::class)
    abstract fun openAppPermission(callback: IDownOrRecallCallback?)

    abstract fun recallListAppPkgName(): String?

    abstract fun isDownloadRecommend(): Boolean

    abstract fun destroy()

    abstract fun isDownloadAppInstalled(): Boolean
    /**
     * getAppSize is a nullable Long while every other field is a nullable String, and
     * getPermissions returns a list that may itself be null.
     */
    interface IDownloadAppInfo {
        fun getAppIcon(): String?
        fun getAppName(): String?
        fun getAppPackName(): String?
        fun getAppSize(): Long?
        fun getApkVersion(): String?
        fun getLandingPageUrl(): String?
        fun getPrivacyPageUrl(): String?
        fun getPermissions(): List<String>?
        fun getSign(): String?
        fun getSourceUrl(): String?
        fun getSdkUser(): String?
        fun getDownloadUrl(): String?
        fun getPermissionsUrl(): String?
    }

    interface IAGSdkAppInfo {
        fun getAppPackName(): String?
    }

    interface IRecallAppInfo {
        fun getAppPackName(): String?
        fun getLandingPageUrl(): String?
    }

    interface IRecallList {
        fun getRecallList(): List<IRecallInfo>
    }

    /**
     * Each of the three app-info getters may return null, so one recall entry can carry any subset
     * of them alongside its String recall type.
     */
    interface IRecallInfo {
        fun getRecallType(): String?
        fun getAppInfoForAGSdk(): IAGSdkAppInfo?
        fun getAppInfoForPreload(): IRecallAppInfo?
        fun getAppInfoForUpdater(): IDownloadAppInfo?
    }

    abstract fun toJsonString(): String

    /**
     * Only one reason exists, so every dislike call passes NO_MORE_RECOMMEND.
     */
    enum class DislikeReason {
        NO_MORE_RECOMMEND
    }

    abstract fun dislike(dislikeReason: DislikeReason)
}
