/*
 * Collects one analytics event through a mutable Builder and exposes the result as an
 * McTraceParam. Builder setters write into a Params holder: the event id and the action name and
 * code go into fields, and free key/value pairs go into either contentMap or propertyMap. build()
 * adds the common properties (ac, ln, appVersionName, tid) and nests the whole contentMap under
 * the "content" property. The constructor then reads eventId, actionName, actionCode and
 * propertyMap from the Builder.
 */
package com.hihonor.membercard.trace

import com.hihonor.membercard.McSingle
import unnamed.AppUtils
import unnamed.LocaleUtils

class McTraceParam(builder: Builder) {

    private val params: Params = builder.param

    val eventId: String

    val traceMap: Map<String, Any?>

    val actionName: String

    val actionCode: String

    init {
        eventId = params.eventId
        // traceMap is the Builder's propertyMap itself, not a copy, so calls on the same Builder
        // after build() change it.
        traceMap = params.propertyMap
        actionName = params.actionName
        actionCode = params.actionCode
    }

    data class Params(
        var eventId: String = "",
        var actionCode: String = "",
        var actionName: String = "",
        val contentMap: MutableMap<String, Any?> = LinkedHashMap(),
        val propertyMap: MutableMap<String, Any?> = LinkedHashMap(),
    )

    class Builder {
        /**
         * This Params object is read directly by the McTraceParam constructor through build().
         */
        internal val param = Params()

        fun setEventId(eventId: String): Builder {
            param.eventId = eventId
            return this
        }

        /**
         * 事件类型
         */
        fun setEventType(eventType: String): Builder {
            addProperty(McTraceConst.EVENT_TYPE, eventType)
            return this
        }

        /**
         * 上报事件，设置页面参数
         * 上报事件必须要有
         *
         * @param pageId 页面埋点ID
         */
        fun setPageId(pageId: String): Builder {
            addProperty(McTraceConst.PAGE_ID, pageId)
            return this
        }

        /**
         * 设置“动作”的名，key，此值不要做自定义修改，保持默认为动作的名字
         */
        @JvmOverloads
        fun setAction(name: String?, code: String? = name): Builder {
            setActionName(name)
            setActionCode(code)
            return this
        }

        private fun setActionCode(actionCode: String?): Builder {
            param.actionCode = actionCode ?: ""
            return this
        }

        private fun setActionName(actionName: String?): Builder {
            param.actionName = actionName ?: ""
            return this
        }

        /**
         * 事件属性
         *
         * @param key   属性key
         * @param value 属性value
         * @return 当前的builder
         */
        fun addContent(key: String?, value: Any?): Builder {
            // A null key is ignored and a repeated key overwrites its value, while the
            // LinkedHashMap keeps the key's first insertion position.
            if (key == null) return this
            param.contentMap[key] = value
            return this
        }

        /**
         * 事件属性
         *
         * @param key   属性key
         * @param value 属性value
         * @return 当前的builder
         */
        fun addProperty(key: String?, value: Any?): Builder {
            if (key == null) return this
            param.propertyMap[key] = value
            return this
        }

        /**
         * 生成数据埋点的公共参数
         *
         * @return 返回构造的builder
         */
        fun build(): McTraceParam {
            //语言
            val language = LocaleUtils.getAppLanguage(McSingle.application)
            // The value read is appVersionCode from the header map, stored under appVersionName. A
            // missing entry gives "", and a non-String value makes the cast throw.
            val appVersionName = AppUtils.getHeadMap()["appVersionCode"] as String? ?: ""
            // The common properties are added last, so they overwrite any earlier addProperty with
            // the same key, such as "ln".
            addProperty(McTraceConst.AC, McTraceConst.ANDROID_MY_HONOR)
            addProperty(McTraceConst.LN, language)
            addProperty(McTraceConst.APP_VERSION_NAME, appVersionName)
            addProperty(McTraceConst.TID, McTraces.getUid())
            // contentMap is stored by reference, so content added after build() also appears under
            // "content".
            addProperty(McTraceConst.CONTENT, param.contentMap)
            return McTraceParam(this)
        }
    }
}
