/*
 * Builds three member-card tracking events (card click, card exposure and benefit icon click) on
 * top of McTraces.onTrace. Each one adds the actual id and grade as content and sets an event
 * type: "2" for the two clicks, "7" for exposure. CacheSingle.isMyHonor then picks the action
 * name, the action code and the page id. When it is true the event gets page "05" and a me_ code
 * (or MEMBER_BENEFITPAGE); otherwise it gets page "001" and a member_ code. Nothing is sent until
 * McTraces has channel 1 or 2.
 */
package com.hihonor.membercard.trace

import com.hihonor.membercard.internal.CacheSingle

import kotlin.jvm.JvmStatic

internal object TraceSingle {

    @JvmStatic
    fun memberCardClick(actualId: String, level: String?) {
        McTraces.onTrace {
            setEventType("2")
            addContent("actual_id", actualId)
            addContent("grade", level)
            when {
                isMyHonor() -> {
                    setAction("\u6211\u7684\u9875\u4f1a\u5458\u5361\u7247\u70b9\u51fb", "me_click_0013")
                    setPageId("05")
                }
                else -> {
                    setAction("\u4f1a\u5458\u5361\u7247\u70b9\u51fb", "member_click_0001")
                    setPageId("001")
                }
            }
        }
    }

    @JvmStatic
    fun memberCardExposure(actualId: String, level: String?) {
        McTraces.onTrace {
            setEventType("7")
            addContent("actual_id", actualId)
            addContent("grade", level)
            when {
                isMyHonor() -> {
                    setAction("\u4f1a\u5458\u5361\u7247\u66dd\u5149", "me_Exposure_0010")
                    setPageId("05")
                }
                else -> {
                    setAction("\u4f1a\u5458\u5361\u7247\u66dd\u5149", "member_Exposure_0010")
                    setPageId("001")
                }
            }
        }
    }

    @JvmStatic
    fun memberEquityIconCLick(actualId: String?, level: String?, rightName: String?, points: String) {
        McTraces.onTrace {
            setEventType("2")
            // Unlike the other two events, actualId may be null here; it is passed on as is.
            addContent("actual_id", actualId)
            addContent("grade", level)
            addContent("tab", rightName)
            addContent("points", points)
            when {
                isMyHonor() -> {
                    // In this branch the action name and the action code are the same literal.
                    setAction("MEMBER_BENEFITPAGE", "MEMBER_BENEFITPAGE")
                    setPageId("05")
                }
                else -> {
                    setAction("\u4f1a\u5458\u5361\u7247_\u6743\u76ca\u70b9\u51fb", "member_click_0002")
                    setPageId("001")
                }
            }
        }
    }

    /**
     * Read on every call, so a change to CacheSingle.isMyHonor affects the page and action of the
     * next event.
     */
    private fun isMyHonor() = CacheSingle.isMyHonor
}
