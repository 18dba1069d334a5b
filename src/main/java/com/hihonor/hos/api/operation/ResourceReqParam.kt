/*
 * Collects the options of one resource request through a fluent Builder and exposes them to
 * ResourceLoader.loadResource, which copies each getter's result into its request map.
 * ResourceReqParam keeps a reference to the builder itself rather than copies of its fields, so
 * every getter reads the builder's current values. getSwitches turns the two personalization flags
 * into request switch entries.
 */
package com.hihonor.hos.api.operation

import android.os.Bundle
import com.hihonor.hos.api.operation.model.SwitchData
import unnamed.HosLogger
import unnamed.BundleUtils

/**
 * ResourceReqParam
 */
class ResourceReqParam private constructor(private val builder: Builder) {

    /**
     * Builder
     */
    class Builder {
        /**
         * These defaults keep the non-null getters valid when a setter is never called: the city
         * code starts empty and all three flags start false.
         */
        internal var cityCode: String = ""
        internal var isRequestLocation: Boolean = false
        internal var isReqPersonalizedAd: Boolean = false
        internal var isReqPersonalizedRecommend: Boolean = false
        internal var featureCode: String? = null
        internal var extra: Bundle? = null

        /**
         * Builder
         */
        fun build(): ResourceReqParam {
            // Passes this builder itself, so setters called after build still change the built
            // object: build() followed by setCityCode("x") makes getCityCode() return "x".
            return ResourceReqParam(this)
        }

        /**
         * location
         * @param cityCode 城市编码值为城市的 9 位国标码 (GB/T 2260-1999)
         */
        fun setCityCode(cityCode: String): Builder {
            this.cityCode = cityCode
            return this
        }

        /**
         * extra data
         * @param extra 用于点位的限制属性，辅助点位过滤
         */
        fun setExtraData(extra: Bundle?): Builder {
            // The Bundle is stored by reference and is converted by BundleUtils.toMap only when
            // loadResource runs, so changes made to it before that call reach the request.
            this.extra = extra
            return this
        }

        /**
         * g应用的编码
         * @param featureCode 用于点位的限制属性，辅助点位过滤
         */
        fun setFeatureCode(featureCode: String?): Builder {
            this.featureCode = featureCode
            return this
        }

        /**
         * 广告请求开关
         * @param reqPersonalizedAd 设置是否允许个性化营销或广告。
         */
        fun setPersonalizedAd(reqPersonalizedAd: Boolean): Builder {
            this.isReqPersonalizedAd = reqPersonalizedAd
            return this
        }

        /**
         * 服务推荐开关
         * @param reqPersonalizedRecommend 设置是否允许推荐服务。
         */
        fun setPersonalizedRecommend(reqPersonalizedRecommend: Boolean): Builder {
            this.isReqPersonalizedRecommend = reqPersonalizedRecommend
            return this
        }

        /**
         * 是否需要autoNavigation中进行自动导航开关
         * @param requestLocation 设置是否允许根据用户当前位置导航
         */
        fun setRequestLocation(requestLocation: Boolean): Builder {
            this.isRequestLocation = requestLocation
            return this
        }
    }

    /**
     * get app feature code
     */
    fun getAppFeatureCode(): String? {
        return builder.featureCode
    }

    fun getExtraData(): Bundle? {
        return builder.extra
    }

    /**
     * get city code
     */
    fun getCityCode(): String {
        return builder.cityCode
    }

    /**
     * 是否需要autoNavigation中进行自动导航开关
     * 设置是否允许根据用户当前位置导航
     *
     * @return true or false
     */
    fun isRequestLocation(): Boolean {
        return builder.isRequestLocation
    }

    /**
     * get switches
     */
    fun getSwitches(): List<SwitchData> {
        // Builds a new list on each call with exactly two entries in fixed order: personalized
        // from the ad flag, then recommend_service_v2 from the recommend flag.
        val switchData: MutableList<SwitchData> = ArrayList()
        switchData.add(
            SwitchData(
                "personalized",
                BundleUtils.toParamValue(builder.isReqPersonalizedAd)
            )
        )
        switchData.add(
            SwitchData(
                "recommend_service_v2",
                BundleUtils.toParamValue(builder.isReqPersonalizedRecommend)
            )
        )
        HosLogger.logInfo("ResourceReqParam->getSwitches:%s", switchData.size)
        return switchData
    }

    companion object {
        const val TAG = "ResourceReqParam"
    }
}
