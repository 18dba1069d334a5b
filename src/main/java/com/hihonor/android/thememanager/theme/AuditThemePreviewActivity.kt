package com.hihonor.android.thememanager.theme

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.databinding.AuditThemePreviewLayoutBinding
import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewRecommendModel
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.RecommendTypeAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter

import unnamed.AuditPreviewSupplier
import unnamed.CallbackRunner
import unnamed.ClickDispatcher
import unnamed.LambdaDispatcher
import unnamed.LogUtil2
import unnamed.PreviewActionFunction

/**
 * The audit client's preview of a theme before it is published (started with key_is_audit): the
 * online theme preview in its audit mode, which downloads with type 4, reports no download events
 * and applies through the audit apply dialog. Its own layout (audit_theme_preview_layout) holds its
 * own top list (the slot's mates) and bottom list (the slot's flow), fed by its own model; an item
 * opened from them opens in audit mode too.
 */
@Route(path = "/theme/AuditThemePreviewActivity")
class AuditThemePreviewActivity : OnlineThemePreviewActivity() {

    private val binding: AuditThemePreviewLayoutBinding by lazy(AuditPreviewSupplier(this, 0) as () -> AuditThemePreviewLayoutBinding)

    private val auditTopAdapter: RecommendTypeAdapter by lazy(AuditPreviewSupplier(this, 1) as () -> RecommendTypeAdapter)

    private val auditModel: OnlinePreviewRecommendModel by lazy(PreviewActionFunction(this, 0) as () -> OnlinePreviewRecommendModel)

    private val auditBottomAdapter: MateFlowAdapter by lazy(PreviewActionFunction(this, 1) as () -> MateFlowAdapter)

    /** The audit lists' views, found in the audit layout. */
    var topList: RecyclerView? = null
        private set

    var bottomList: RecyclerView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * The audit layout goes under the page's content; its lists get their adapters, the model's
     * item clicks open audit pages, and the lists are bound once laid out.
     */
    private fun initView() {
        findViewById<ViewGroup>(R.id.online_theme_preview_root)?.addView(binding.root, 0)
        topList = binding.root.findViewById<RecyclerView>(R.id.rv_recommend_top)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = auditTopAdapter
        }
        bottomList = binding.root.findViewById<RecyclerView>(R.id.second_recycler)?.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // the flow's cards read their span count from the list the adapter is bound to
            auditBottomAdapter.bindToRecyclerView(this)
        }
        binding.searchContainerLayout.setOnClickListener(ClickDispatcher(this, 5))
        val onIntent = LambdaDispatcher(this, 12) as (Intent?) -> Any?
        auditModel.intent.observe(this, Observer { intent: Intent? -> onIntent.invoke(intent) })
        binding.root.post(CallbackRunner(this, 16))
    }

    companion object {
        private const val TAG = "AuditThemePreviewActivity"

        @JvmStatic
        fun bindingFor(activity: AuditThemePreviewActivity): AuditThemePreviewLayoutBinding =
            AuditThemePreviewLayoutBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun topAdapterFor(activity: AuditThemePreviewActivity): RecommendTypeAdapter =
            RecommendTypeAdapter(activity.auditModel.recommendProviders, false)

        @JvmStatic
        fun modelFor(activity: AuditThemePreviewActivity): OnlinePreviewRecommendModel =
            viewModelX(activity, OnlinePreviewRecommendModel::class.java)

        @JvmStatic
        fun bottomAdapterFor(activity: AuditThemePreviewActivity): MateFlowAdapter =
            MateFlowAdapter(activity.auditModel.listener, -1)

        /** An item of the audit lists opens in audit mode. */
        @JvmStatic
        fun onSlotIntent(activity: AuditThemePreviewActivity, intent: Intent?): Any {
            if (intent != null) {
                intent.putExtra("key_is_audit", true)
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "onSlotIntent " + e.message)
                }
            }
            return Unit
        }

        /** The audit header leaves the page, as the back key does. */
        @JvmStatic
        fun onInitViewClick(activity: AuditThemePreviewActivity, view: View?) {
            activity.onBackPressed()
        }

        /**
         * Once laid out, loads the detail page's tab (the page's own tab load skips audit mode) and
         * binds the audit lists to its slot, as the page's lists are bound to theirs.
         */
        @JvmStatic
        fun runPreviewTask(activity: AuditThemePreviewActivity) {
            val model = activity.auditModel
            model.onTabTask { tab ->
                model.onModelTask(tab.menuId, context = activity, sceneId = 2)
                activity.auditBottomAdapter.targetId = model.target
                model.mates[model.target]?.run {
                    activity.auditTopAdapter.differ = mate
                    activity.auditBottomAdapter.differ = flow
                }
            }
        }
    }
}
