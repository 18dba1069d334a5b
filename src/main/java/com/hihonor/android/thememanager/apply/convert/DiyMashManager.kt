/*
 * Holds the catalogue of DIY mashup entries, plus helpers that split a mashup list into launcher
 * card parts and that store a chosen DIY module value. fullMashupRecord and cardMashupRecord are
 * built once per instance from string and drawable resource ids looked up through ThemeHelper, so
 * their text reflects the state at construction time. The companion filters walk a list supplied
 * by the caller and classify each entry by its type through DiyApplyConstants. writeDiyModule2sp
 * and readDiyModuleFromSp use the same MMKV key string, so the reader returns what the writer last
 * stored, or -1 when nothing has been stored.
 */
package com.hihonor.android.thememanager.apply.convert

import android.annotation.SuppressLint
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean

/**
 * DIY的Mashup数据管理
 *
 */
class DiyMashManager {
    // Titles, hints and icons are given as raw resource ids
    @SuppressLint("SensitiveWordsDetector")
    val fullMashupRecord: ArrayList<MashupBean> = arrayListOf(
        MashupBean(
            ThemeHelper.getString(2132017791),
            ThemeHelper.getString(2132017792),
            8192,
            drawable = 2131234182,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132018803),
            ThemeHelper.getString(2132018804),
            1,
            drawable = 2131234178,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132018452),
            ThemeHelper.getString(2132018453),
            64,
            drawable = 2131234188,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132017610),
            ThemeHelper.getString(2132017611),
            16384,
            drawable = 2131234181,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132018007),
            ThemeHelper.getString(2132018008),
            32768,
            drawable = 2131234184,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132019816),
            ThemeHelper.getString(2132019817),
            32,
            drawable = 2131234186,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132019248),
            if (DiyApplyConstants.hasStatusBar(4)) {
                // The subtitle of the type 4 entry is picked once, when the instance is built:
                // this string when DiyApplyConstants.hasStatusBar(4) is true, otherwise the one
                // below, and the choice is not re-evaluated later.
                ThemeHelper.getString(2132019249)
            } else {
                ThemeHelper.getString(2132019252)
            },
            4,
            drawable = 2131234191,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132019312),
            ThemeHelper.getString(2132019313),
            65536,
            drawable = 2131234192,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132018916),
            ThemeHelper.getString(2132018917),
            16,
            drawable = 2131234190,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132017205),
            ThemeHelper.getString(2132018557),
            8,
            drawable = 2131234189,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132017945),
            ThemeHelper.getString(2132018306),
            2,
            drawable = 2131234185,
            viewType = 1
        ),
        MashupBean(
            ThemeHelper.getString(2132018406),
            ThemeHelper.getString(2132018407),
            512,
            drawable = 2131234187,
            viewType = 1
        ),
    )

    /**
     * Card entries are keyed by their own type value, so cardMashupRecord[2048] returns the entry
     * whose type is 2048. They carry only a title and use viewType 2, unlike the viewType 1
     * entries of fullMashupRecord, and they do not appear in that list.
     */
    val cardMashupRecord: Map<Int, MashupBean> = mapOf(
        4096 to (MashupBean(
            ThemeHelper.getString(2132018839),
            type = 4096,
            viewType = 2
        )),
        2048 to (MashupBean(
            ThemeHelper.getString(2132019877),
            type = 2048,
            viewType = 2
        )),
        1024 to (MashupBean(
            ThemeHelper.getString(2132018138),
            type = 1024,
            viewType = 2
        )),
    )

    /**
     * The literal key equals SP_KEY_DIY_MODULE, which readDiyModuleFromSp reads, so changing one
     * string without the other would make the reader stop seeing values written here.
     */
    fun writeDiyModule2sp(diyModule: Int) {
        MMKVManager.getInstance().encode("diyModuleKey", diyModule)
    }

    companion object {
        private const val SP_KEY_DIY_MODULE = "diyModuleKey"

        /**
         * Builds a new list holding every entry whose type DiyApplyConstants.onLauncherChildCard
         * accepts, in input order. A null or empty input yields an empty list, never null.
         */
        @JvmStatic
        fun launcherCCardMash(mashupBeanList: List<MashupBean>?): List<MashupBean> {
            val retList = mutableListOf<MashupBean>()
            mashupBeanList?.forEach {
                if (DiyApplyConstants.onLauncherChildCard(it.type)) {
                    retList.add(it)
                }
            }
            return retList
        }

        /**
         * Returns the first entry whose type DiyApplyConstants.isLauncherCard accepts, or null
         * when the list is null, empty or has no match. The return inside forEach leaves the whole
         * function, so later matching entries are ignored.
         */
        @JvmStatic
        fun launcherPCardMash(mashupBeanList: List<MashupBean>?): MashupBean? {
            var pMash: MashupBean? = null
            mashupBeanList?.forEach {
                if (DiyApplyConstants.isLauncherCard(it.type)) {
                    pMash = it
                    return pMash
                }
            }
            return pMash
        }

        /**
         * Returns -1 when no DIY module value has been stored yet.
         */
        @JvmStatic
        fun readDiyModuleFromSp(): Int {
            return MMKVManager.getInstance()
                    .decodeInt(SP_KEY_DIY_MODULE, -1)
        }
    }
}
