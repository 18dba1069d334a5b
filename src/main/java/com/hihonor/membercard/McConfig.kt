/*
 * Holds the settings for the member card SDK and offers a fluent builder for collecting them. A
 * Builder owns a mutable Config, each setter changes it and returns the same Builder, and build()
 * wraps it in an McConfig. McConfig copies each scalar value once, when it is constructed. Its
 * maps, sets and lists, however, are the same objects the Config holds, so later additions through
 * the same builder also show up in configs that were already built. The image agent is the one
 * value resolved lazily, and the resolved agent is stored back into the shared Config.
 */
package com.hihonor.membercard

import android.app.Application
import android.util.Log

import com.hihonor.membercard.callback.McImageAgent
import com.hihonor.membercard.callback.McLocationCall
import com.hihonor.membercard.callback.McLoginCall
import com.hihonor.membercard.callback.McTraceCall
import com.hihonor.membercard.callback.McWebCall
import com.hihonor.membercard.image.GlideAgent
import com.hihonor.membercard.navigate.McInterceptor
import com.hihonor.membercard.okhttp.interceptor.MbLogInterceptor
import com.hihonor.membercard.okhttp.interceptor.McLogCallback

import java.util.concurrent.CopyOnWriteArraySet

import okhttp3.Dispatcher
import okhttp3.Interceptor

import androidx.collection.ArrayMap

class McConfig(builder: Builder) {
    /**
     * Kept so that Builder(McConfig) can copy it and the image getter can cache a default agent
     * into it.
     */
    private val config = builder.config

    val enableSdk = config.enableSdk
    val enableSn = config.enableSn
    val enableLocation = config.enableLocation
    val enableGray = config.enableGray
    val enableLog = config.enableLog
    val enableGrowthPage = config.enableGrowthPage
    val enableWebViewPool = config.enableWebViewPool
    val env = config.env
    val country = config.country
    val serviceUnit = config.serviceUnit
    val cardType = config.cardType
    val context = config.context
    val configInfo = config.configInfo
    /**
     * Like configInfo, webWhiteList, jsWhiteList, interceptors and navigates, this references the
     * builder's live collection rather than a snapshot.
     */
    val extras = config.extras
    val webWhiteList = config.webWhiteList
    val jsWhiteList = config.jsWhiteList
    val logInterceptor = config.logInterceptor
    val loginCall = config.loginCall
    val locationCall = config.locationCall
    val webCall = config.webCall
    val traceCall = config.traceCall
    val dispatcher = config.dispatcher
    val interceptors = config.interceptors
    val navigates = config.navigates
    val traceChannel = config.traceChannel

    val smallEquityNum = config.smallEquityNum
    val mediumEquityNum = config.mediumEquityNum
    val largeEquityNum = config.largeEquityNum

    val smallShowLogin = config.smallShowLogin
    val mediumShowLogin = config.mediumShowLogin
    val largeShowLogin = config.largeShowLogin
    /**
     * Falls back to a GlideAgent when none was set and writes it into the Config, so later reads
     * return that same instance. Builders copied from this config afterwards also inherit it.
     */
    val image: McImageAgent
        get() {
            val agent = config.imageAgent ?: GlideAgent()
            if (config.imageAgent == null) {
                config.imageAgent   = agent
            }
            return agent
        }

    /**
     * The mutable backing store for the builder, with every default in one place. interceptors and
     * navigates are val but still mutable lists, so they are only ever added to, never replaced.
     */
    data class Config(
        var enableSdk: Boolean = true,
        var enableSn: Boolean = false,
        var enableLocation: Boolean = false,
        var enableGray: Boolean = false,
        var enableLog: Boolean = false,
        var enableGrowthPage: Boolean = false,
        var enableWebViewPool: Boolean = true,
        var env: String = "pro",
        var country: String = "CN",
        var serviceUnit: String = "NONE",
        var cardType: Int = 1,
        var context: Application? = null,
        var configInfo: MutableMap<String, String> = ArrayMap(),
        var extras: MutableMap<String, String> = ArrayMap(),
        var webWhiteList: MutableSet<String> = CopyOnWriteArraySet(),
        var jsWhiteList: MutableSet<String> = CopyOnWriteArraySet(),
        var logInterceptor: MbLogInterceptor = MbLogInterceptor(McLog),
        var loginCall: McLoginCall? = null,
        var locationCall: McLocationCall? = null,
        var imageAgent: McImageAgent? = null,
        var webCall: McWebCall? = null,
        var traceCall: McTraceCall? = null,
        var dispatcher: Dispatcher? = null,
        val interceptors: MutableList<Interceptor> = mutableListOf(),
        val navigates: MutableList<McInterceptor> = mutableListOf(),
        var traceChannel: Int = 1,
        var smallEquityNum: Int = 4,
        var mediumEquityNum: Int = 6,
        var largeEquityNum: Int = 6,
        var smallShowLogin: Boolean = true,
        var mediumShowLogin: Boolean = true,
        var largeShowLogin: Boolean = true
    )

    /**
     * The private primary constructor makes callers start from either fresh defaults or an
     * existing McConfig.
     */
    class Builder private constructor(internal val config: Config) {

        constructor() : this(Config())

        // Shallow copy: collections are shared with the source configuration
        constructor(conf: McConfig) : this(conf.config.copy())

        fun build() = McConfig(this)

        fun enableGray(enable: Boolean): Builder {
            config.enableGray = enable
            return this
        }

        fun enableGrowthPage(enable: Boolean): Builder {
            config.enableGrowthPage = enable
            return this
        }

        fun enableLocation(enable: Boolean): Builder {
            config.enableLocation = enable
            return this
        }

        fun enableLog(enable: Boolean): Builder {
            config.enableLog = enable
            return this
        }

        fun enableSdk(enable: Boolean): Builder {
            config.enableSdk = enable
            return this
        }

        fun enableSn(enable: Boolean): Builder {
            config.enableSn = enable
            return this
        }

        fun enableWebViewPool(enable: Boolean): Builder {
            config.enableWebViewPool = enable
            return this
        }

        fun setCardType(cardType: Int): Builder {
            config.cardType = cardType
            return this
        }

        // Merges into the existing map instead of replacing it, so repeated calls accumulate
        // entries. A key that is already present takes the newer value.
        fun setConfigInfoMap(map: Map<String, String>): Builder {
            config.configInfo.putAll(map)
            return this
        }

        fun setContext(context: Application): Builder {
            config.context = context
            return this
        }

        fun setCountry(country: String): Builder {
            config.country = country
            return this
        }

        fun setDispatcher(dispatcher: Dispatcher): Builder {
            config.dispatcher = dispatcher
            return this
        }

        fun setEnv(env: String): Builder {
            config.env = env
            return this
        }

        fun setExtrasMap(map: Map<String, String>): Builder {
            config.extras.putAll(map)
            return this
        }

        fun setImageAgent(imageAgent: McImageAgent): Builder {
            config.imageAgent = imageAgent
            return this
        }

        // Adds to the set rather than replacing it, so there is no way to remove entries through
        // the builder.
        fun setJsWhiteList(set: Set<String>): Builder {
            config.jsWhiteList.addAll(set)
            return this
        }

        fun setLocationCall(call: McLocationCall): Builder {
            config.locationCall = call
            return this
        }

        // Replaces the default interceptor built on McLog with a new MbLogInterceptor around the
        // given callback.
        fun setLogCallback(callback: McLogCallback): Builder {
            config.logInterceptor = MbLogInterceptor(callback)
            return this
        }

        fun setLoginCall(call: McLoginCall): Builder {
            config.loginCall = call
            return this
        }

        fun setServiceUnit(unit: String): Builder {
            config.serviceUnit = unit
            return this
        }

        fun setTraceCall(call: McTraceCall): Builder {
            config.traceCall = call
            return this
        }

        fun setTraceChannel(channel: Int): Builder {
            config.traceChannel = channel
            return this
        }

        fun setWebCall(call: McWebCall): Builder {
            config.webCall = call
            return this
        }

        fun setWebWhiteList(set: Set<String>): Builder {
            config.webWhiteList.addAll(set)
            return this
        }

        // Each omitted size falls back to its neighbour. For example, setEquityNum(3) gives 3, 6,
        // 6, and setEquityNum(3, 8) gives 3, 8, 8. @JvmOverloads generates the matching overloads
        // for Java callers.
        @JvmOverloads
        fun setEquityNum(smallNum: Int, mediumNum: Int = 6, largeNum: Int = mediumNum): Builder {
            config.smallEquityNum = smallNum
            config.mediumEquityNum = mediumNum
            config.largeEquityNum = largeNum
            return this
        }

        // Omitted flags copy the previous argument. For example, setLoginShow(false) turns all
        // three off, and setLoginShow(true, false) gives true, false, false.
        @JvmOverloads
        fun setLoginShow(isSmallShow: Boolean, isMediumShow: Boolean = isSmallShow, isLargeShow: Boolean = isMediumShow): Builder {
            config.smallShowLogin = isSmallShow
            config.mediumShowLogin = isMediumShow
            config.largeShowLogin = isLargeShow
            return this
        }

        // Appends in call order and does not check for duplicates, so adding the same interceptor
        // twice stores it twice.
        fun addInterceptor(interceptor: Interceptor): Builder {
            config.interceptors.add(interceptor)
            return this
        }

        fun addNavigate(interceptor: McInterceptor): Builder {
            config.navigates.add(interceptor)
            return this
        }
    }

    /**
     * The default log callback, which forwards each tag and message to android.util.Log.i.
     */
    object McLog : McLogCallback {
        override fun log(tag: String, message: String) {
            Log.i(tag, message)
        }
    }
}
