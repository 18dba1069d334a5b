/*
 * Collects the history-word flow only while the owner is at least at the given state, and rebuilds
 * the fragment's history row on each emission. A non-empty list becomes one clickable text view
 * per word, which is placed in singleRowFlowLayout, and the history view is shown. An empty or
 * null list hides the history view instead. In both cases slot 0 of emptyData records whether the
 * list was empty, and showLoadSir runs last.
 */
package com.hihonor.android.thememanager.search.fragment

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper
import com.hihonor.android.thememanager.databinding.FragmentSearchProposalBinding
import com.hihonor.android.thememanager.search.entity.SearchWord
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ObserveHistoryWords(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    fragment: SearchProposalFragment
) {
    // repeatOnLifecycle starts collection each time the lifecycle reaches state and cancels it
    // when the lifecycle drops below that state, then starts a fresh collection on the next
    // return.
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect(object :FlowCollector<Any?> {
            override suspend fun emit(it: Any?) {
                // A null emission is treated like an empty list.
                @Suppress("UNCHECKED_CAST") val wordList = (it as List<SearchWord>?)
                fragment.emptyData.set(0, wordList.isNullOrEmpty())
                if (!wordList.isNullOrEmpty()) {
                    val viewList = ArrayList<View>()
                    wordList.forEach {
                        val words = it.word
                        val textView = fragment.getItemText(words)
                        // 记录点击事件
                        textView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // The instrumentation enter and exit calls bracket the whole click
                                // handling, including both reporting branches.
                                NBSActionInstrumentation.onClickEventEnter(view)
                                // When the fragment's resType is 93, the request uses the clicked
                                // word's own resType; otherwise it uses the fragment's resType.
                                // Both branches then report the click with the word, "2", and the
                                // current time in milliseconds.
                                if (fragment.resType == 93) {
                                    val reportMap = fragment.historySearchRequest(
                                        words,
                                        it.resType
                                    )
                                    ClickReportHelper.getInstance().searchClick(
                                        words,
                                        "2",
                                        System.currentTimeMillis().toString(),
                                        reportMap.toString()
                                    )
                                } else {
                                    val reportMap = fragment.historySearchRequest(
                                        words,
                                        fragment.resType
                                    )
                                    ClickReportHelper.getInstance().searchClick(
                                        words,
                                        "2",
                                        System.currentTimeMillis().toString(),
                                        reportMap.toString()
                                    )
                                }
                                NBSActionInstrumentation.onClickEventExit()
                            }

                        })
                        viewList.add(textView)
                    }
                    fragment.proposalBinding.singleRowFlowLayout.setViews(
                        viewList
                    )
                    Box.visible(fragment.proposalBinding.historyView)
                    // The flag is cleared before reporting, so the module exposure is sent once
                    // per reset of the flag, not on every emission.
                    if (fragment.historyModuleExposure) {
                        fragment.historyModuleExposure = false
                        SearchPageReportHelper.reportModuleExposure(
                            fragment.model.getAppPage(),
                            "300.0.01"
                        )
                    }
                    fragment.showContent()
                } else {
                    Box.gone(fragment.proposalBinding.historyView)
                }
                // Runs for both empty and non-empty lists.
                fragment.showLoadSir()
            }
        })
    }
}
