/*
 * Maps a parent type id and a child id to the name of the activity class to open. ParentType gives
 * each parent category a numeric id. pageConfigTable holds, for each parent, a map from child ids
 * to class-name strings. getTargetClass resolves ids through ParentType.fromId and then the table,
 * returning null on any miss. demo only logs one such lookup.
 */
package com.hihonor.android.thememanager.hitop.mate

import unnamed.LogHelper

class PageConfig {

    private val Tag = "PageConfig"

    fun demo() {
        val ptype: ParentType? = ParentType.HYBRID_RECOMMEND

        // Looks up child 1008001 under HYBRID_RECOMMEND; the safe calls give null if either key is
        // absent.
        val className = pageConfigTable[ptype]?.get(Integer.parseInt("1008001"))
        LogHelper.logValue("class is: ", className, Tag)
    }

    enum class ParentType(val id: Int, val displayName: String) {
        HYBRID_RECOMMEND(
            id = Integer.parseInt("1008"),
            displayName = "HYBRID_RECOMMEND",
            ),
        GENERAL_RECOMMEND(
            id = Integer.parseInt("1009"),
            displayName = "GENERAL_RECOMMEND",
            ),
        MY_DOWNLOAD(
            id = Integer.parseInt("1010"),
            displayName = "MY_DOWNLOAD",
            );

        companion object {
            /**
             * Scans every constant in turn and returns null for an id no constant has, such as
             * 1011.
             */
            fun fromId(id: Int): ParentType? = values().find { it.id == id }
        }
    }

    companion object {
        val pageConfigTable: Map<ParentType, Map<Int, String>> = mapOf(
            ParentType.HYBRID_RECOMMEND to mapOf(
                Integer.parseInt("1008001") to
                    "com.hihonor.android.thememanager.logic.recommend.ac.AiRecommendResTabListActivity",
                Integer.parseInt("1008002") to
                    "com.hihonor.android.thememanager.logic.recommend.ac.AiRecommendResTabListActivity",
                Integer.parseInt("1008003") to
                    "com.hihonor.android.thememanager.logic.recommend.ac.AiRecommendResTabListActivity",
            ),
            ParentType.GENERAL_RECOMMEND to mapOf(
                Integer.parseInt("1009001") to "xxxActivity",
                Integer.parseInt("1009002") to "xxxActivity",
                Integer.parseInt("1009003") to "xxxActivity",
            ),
            ParentType.MY_DOWNLOAD to mapOf(
                Integer.parseInt("1010001") to
                        "com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity",
            ),
        )

        /**
         * Returns null when either argument is null or nothing matches. For example, (1008,
         * 1008002) resolves to the recommend tab activity. (1008, 1009001) gives null, because
         * that child id is listed only under GENERAL_RECOMMEND.
         */
        fun getTargetClass(ptype: Int?, childTypeId: Int?): String? {
            if (ptype == null || childTypeId == null) return null

            // Any child of MY_DOWNLOAD opens the local theme page
            if (ptype == ParentType.MY_DOWNLOAD.id) {
                // Because this check comes before the table lookup, any child id under 1010, such
                // as 1010999, gets this class, though the table lists only 1010001.
                return "com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity"
            }

            val typeKey = ParentType.fromId(ptype) ?: return null
            return pageConfigTable[typeKey]?.get(childTypeId)
        }
    }
}
