/*
 * Picks a resource type for a search text by finding which known word occurs furthest right in it,
 * and only when GrsHelper.isChina() holds. The word list pairs a string from
 * HnLanguageUtil.getChinaString with a type number. matchResType scans that list and applies one
 * adjacency rule that can turn type 2 into 5, or 95 into 96. It returns the pick only if
 * SecondTabBean.synthesisTab has a tab with that menuId; every other path returns defaultType.
 */
package com.hihonor.android.thememanager.search

import android.content.Context
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.search.entity.SearchWord
import com.hihonor.android.thememanager.utils.HnLanguageUtil
import kotlin.jvm.JvmStatic

object SearchWordHelper {
    /**
     * Kotlin's default lazy builds the list once, on the first matchResType call in China, so the
     * strings are the ones resolved at that moment.
     */
    private val searchWordList: List<SearchWord> by lazy { buildSearchWordList() }

    @JvmStatic
    fun matchResType(
        context: Context,
        content: String,
        defaultType: Int
    ): Int {
        var resultType = defaultType
        var selectType = defaultType
        // Starts at -1 so that an absent word, for which lastIndexOf gives -1, can never be
        // picked.
        var selectLastIndex = -1
        var findFont = -1
        var findVideoRing = -1

        if (GrsHelper.isChina()) {
            for (item in searchWordList) {
                val lastIndex = content.lastIndexOf(item.word)
                // Each set from its own word (type 5, type 96), -1 if that word is absent.
                if (item.resType == 5) {
                    findFont = lastIndex
                } else if (item.resType == 96) {
                    findVideoRing = lastIndex
                }

                // Strict greater-than: the word whose last occurrence lies furthest right wins,
                // and on equal positions the earlier list entry keeps the pick. Example: a type-1
                // word last at 3 and a type-3 word last at 7 give selectType 3.
                if (lastIndex > selectLastIndex) {
                    selectType = item.resType
                    selectLastIndex = lastIndex
                }
            }
            // 类型 5/96 的词紧接在匹配词之前（相差 2 个字符）时，改用对应类型
            if (findFont != -1 && selectType == 2 &&
                selectLastIndex == findFont + 2) {
                // Example: the type-5 word is last found at 2 and the type-2 word last at 4; since
                // 4 == 2 + 2, the result becomes 5.
                selectType = 5
            } else if (findVideoRing != -1 && selectType == 95 &&
                selectLastIndex == findVideoRing + 2) {
                selectType = 96
            }
            // Even after a match, the type is returned only if the current synthesis tabs hold a
            // menu with that id; otherwise defaultType stands.
            val synthesisTabList = SecondTabBean.synthesisTab(context)
            for (tab in synthesisTabList) {
                if (selectType == tab.menuId) {
                    resultType = selectType
                    break
                }
            }
        }

        return resultType
    }

    /**
     * List order settles ties in matchResType.
     */
    private fun buildSearchWordList(): List<SearchWord> {
        val wordList = ArrayList<SearchWord>()
        wordList.add(
            SearchWord(
            HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132019501
            ), 1
        )
        )
        wordList.add(
            SearchWord(
            HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132018421
            ), 4
        )
        )
        wordList.add(
            SearchWord(
            HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132018423
            ), 2
        )
        )
        wordList.add(
            SearchWord(
            HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132018428
            ), 5
        )
        )
        wordList.add(
            SearchWord(
            HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132017428
            ), 3
        )
        )
        wordList.add(
            SearchWord(
            HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132019859
            ), 90
        )
        )
        wordList.add(
            SearchWord(HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132017945
            ), 91)
        )
        wordList.add(
            SearchWord(
            HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132019142
            ), 95
        )
        )
        wordList.add(
            SearchWord(
            HnLanguageUtil.getChinaString(
                ThemeManagerApp.getApp(),
                2132019725
            ), 96
        )
        )
        return wordList
    }
}
