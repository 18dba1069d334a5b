/*
 * Base fragment for search screens that turns a query into a launch of SearchResultActivity and
 * keeps top and bottom edge blur in step with a scrolling layout. Each search overload settles on
 * a resource type, checks the query and the network, saves history, hides the keyboard and starts
 * the result screen with paging extras. Every path returns the type it was given. setBlurState
 * takes the scroller and a blur pattern, and two flags keep it from repeating the same blur call.
 */
package com.hihonor.android.thememanager.search.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.databinding.ViewDataBinding

import com.hihonor.android.arch.mvvm.base.BaseViewModel
import com.hihonor.android.scroller.HnConsecutiveScrollerLayout
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.SearchActivity
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.search.SearchResultActivity
import com.hihonor.android.thememanager.search.SearchWordHelper
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch

import unnamed.HitopHelper
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.ScreenUtils2

/**
 * 搜索模块 fragment 基类
 */
abstract class SearchBaseFragment<V : ViewDataBinding, VM : BaseViewModel<*>> : LoadSirFragment<V, VM>() {
    /**
     * Last blur state applied to each edge; setBlurState compares against these so the pattern is
     * only called when the state changes, unless a refresh is forced.
     */
    private var mIsTopBlur = false
    private var mIsBottomBlur = false
    internal var resType: Int = 0
    /**
     * Read once on first access, which needs the fragment to be attached because it calls
     * requireContext.
     */
    protected val isDeviceBlurAbilityOn: Boolean by lazy {
        HnBlurSwitch.isDeviceBlurAbilityOn(requireContext())
    }

    /**
     * SearchWordHelper picks the type from the query, starting from this fragment's resType field.
     */
    fun searchRequest(queryString: String): Int {
        return searchRequest(queryString, SearchWordHelper.matchResType(requireContext(), queryString, resType))
    }
    /**
     * 搜索
     * @param queryString 搜索内容
     * @param resType 待搜索类型
     */
    fun searchRequest(queryString: String, resType: Int): Int {
        try {
            // An empty query or no network means nothing is saved or launched, and the given type
            // comes back unchanged.
            if (TextUtils.isEmpty(queryString)) {
                return resType
            }
            if (!NetWorkUtil.isNetworkAvailable(requireContext())) {
                ThemeHelper.showToast(requireContext().applicationContext, R.string.theme_connect_network_warn_txt)
                return resType
            }

            // chargeflag is 0 when paid content is not supported and -1 otherwise, and is passed
            // to the result screen.
            val chargeflag = if (!HitopHelper.isSupportPayed()) {
                0
            } else {
                -1
            }
            // History is saved before the launch, so it stays recorded even if the result activity
            // then fails to start.
            SearchActivity.rememberSearchHistroy(queryString, resType)

            // 搜索框输入法隐藏
            val currentFocus: View? = requireActivity().currentFocus
            if (currentFocus != null) {
                val windowToken: IBinder? = currentFocus.windowToken
                if (windowToken != null) {
                    try {
                        val inputManager =
                            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(windowToken, 0)
                    } catch (exception: Throwable) {
                        LogUtil2.error("TabActivityBase", "get input manager service e = ${LogUtil2.printException(
                            exception)}")
                    }
                }
            }

            // Results are requested from cursor 0, with the theme pagination length as the page
            // size.
            val extras = Bundle().apply {
                putInt("cursor", 0)
                putString("keyWord", queryString)
                putInt("chargeflag", chargeflag)
                putInt("pageSize", ThemeHelper.getThemePaginationLength())
            }
            val intent = Intent(requireContext(), SearchResultActivity::class.java)
            intent.putExtra("resType", resType)
            intent.putExtras(extras)
            startActivity(intent)
            return resType
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error("TabActivityBase", "startBaseOnlineListActivity exception")
        }
        return resType
    }

    /**
     * Like the single-argument overload, but matching starts from the caller's type instead of the
     * resType field.
     */
    fun historySearchRequest(queryString: String, resType: Int): Int {
        return searchRequest(queryString, SearchWordHelper.matchResType(requireContext(), queryString, resType))
    }

    /**
     * True for a phone that is not in expanded state, or for a foldable in multi-window mode.
     */
    protected fun isPhone(): Boolean {
        return DeviceBox.isPhone() && !ScreenUtils2.isExpandState() ||
                (DeviceBox.isFoldable() && ScreenUtils2.isMultiWindowMode(context))
    }

    protected open fun setBlurState(
        view: HnConsecutiveScrollerLayout,
        isForceRefresh: Boolean,
        mBasePattern: HnBlurBasePattern?
    ) {
        // On devices without blur nothing is called and both flags keep their values.
        if (isDeviceBlurAbilityOn) {
            // At the scroll top the top edge is unblurred, elsewhere it is blurred. Without force,
            // scrolling down from the top flips mIsTopBlur from false to true and calls
            // setTopBlurred(true) once, and later scrolls make no call. The flags update even when
            // mBasePattern is null.
            if (view.isScrollTop) {
                if (isForceRefresh || mIsTopBlur) {
                    mBasePattern?.setTopBlurred(false)
                    mIsTopBlur = false
                }
            } else if (isForceRefresh || !mIsTopBlur) {
                mBasePattern?.setTopBlurred(true)
                mIsTopBlur = true
            }
            // The bottom edge follows the same rule, using isScrollBottom and mIsBottomBlur.
            if (view.isScrollBottom) {
                if (isForceRefresh || mIsBottomBlur) {
                    mBasePattern?.setBottomBlurred(false)
                    mIsBottomBlur = false
                }
            } else if (isForceRefresh || !mIsBottomBlur) {
                mBasePattern?.setBottomBlurred(true)
                mIsBottomBlur = true
            }
        }
    }
}
