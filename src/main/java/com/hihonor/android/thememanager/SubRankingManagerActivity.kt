package com.hihonor.android.thememanager

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.hitop.mate.ItemSlot
import com.hihonor.android.thememanager.logic.rank.fm.OnScrollTitleChangeListener
import com.hihonor.android.thememanager.logic.rank.fm.SubRankingListFragment
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import unnamed.ClickDispatcher11
import unnamed.ForwardingCallback

/**
 * The page of one sub ranking list (the "resType" and "rankListType" extras, from ThemeNavigator
 * and the ranking cards): SubRankingListFragment under a tool bar whose title follows the list as
 * it scrolls. A loading dialog shows, and the list stays hidden, until the list has answered.
 */
class SubRankingManagerActivity : FragmentActivity(), OnScrollTitleChangeListener {

    private var toolbar: ThemeToolBar? = null

    private var fragmentContainer: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_ranking_manager)
        toolbar = findViewById(R.id.sub_ranking_toolbar)
        toolbar?.setNavigationOnClickListener(ClickDispatcher11(this, 27))
        findViewById<View>(R.id.layout_rank_bottom_nav)?.let { ViewCompat.setOnApplyWindowInsetsListener(it, ForwardingCallback(this, 9)) }
        fragmentContainer = findViewById(R.id.sub_ranking_fragment_container)
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? SubRankingListFragment
            ?: SubRankingListFragment().also {
                it.arguments = intent.extras
                supportFragmentManager.beginTransaction()
                    .replace(R.id.sub_ranking_fragment_container, it, FRAGMENT_TAG)
                    .commitNow()
            }
        fragment.setOnScrollTitleChangeListener(this)
        if (savedInstanceState == null) {
            fragmentContainer?.visibility = View.INVISIBLE
            MashupDialogManager.getInstance().showProgressDialog(this, LOADING_DIALOG)
        }
    }

    fun dismissLoadingDialog() {
        MashupDialogManager.getInstance().hideProgressDialog()
    }

    fun showFragmentContent() {
        fragmentContainer?.visibility = View.VISIBLE
    }

    override fun onTitleScrollChanged(title: String?, alpha: Float) {
        toolbar?.title = title
        toolbar?.alpha = alpha
    }

    /** The list's own header shows the first item; the page shows the list it kept hidden while loading. */
    override fun onFirstItemLoaded(firstItemSlot: ItemSlot?) {
        showFragmentContent()
    }

    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
    }

    companion object {
        private const val FRAGMENT_TAG = "SubRankingListFragment"

        /** The plain loading dialog of MashupDialogManager. */
        private const val LOADING_DIALOG = 55

        /** The tool bar's back arrow: the page closes. */
        @JvmStatic
        fun handleNavigationClick(activity: SubRankingManagerActivity, view: View) {
            activity.finish()
        }

        /** The tool bar's area over the list keeps clear of the status bar. */
        @JvmStatic
        fun handleWindowInsets(activity: SubRankingManagerActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            return insets
        }
    }
}
