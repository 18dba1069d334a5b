package com.hihonor.android.thememanager.core.recommend.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import androidx.viewbinding.ViewBinding

/**
 * Base Fragment for recommendation template fragments.
 *
 * Encapsulates common boilerplate: ViewBinding lifecycle, data loading deduplication,
 * view validity checks, and data loading lifecycle.
 *
 * **Subclass responsibilities:**
 * - Implement [createBinding] to create the specific ViewBinding instance.
 * - Override [initView] for any view skeleton initialization.
 * - Override [observeData] to observe ViewModel LiveData.
 * - Override [loadData] to trigger data loading (optional, defaults to no-op).
 *
 * **Lifecycle hooked methods:**
 * - [onCreateView]: creates binding from [createBinding].
 * - [onViewCreated]: calls [initView] and [observeData].
 * - [onResume]: calls [loadData] (once, guarded by [isDataLoaded]).
 * - [onDestroyView]: cleans up [_binding] and resets [isDataLoaded].
 *
 * @param VB The ViewBinding type for the Fragment's layout.
 */
@NBSInstrumented
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView. The binding getter throws outside that
     * window.
     */
    var _binding: VB? = null

    /** Non-null ViewBinding accessor. Only valid between onCreateView and onDestroyView. */
    val binding: VB get() = _binding!!

    /** Tracks whether loadData() has been called, prevents repeated loads on resume. */
    private var isDataLoaded = false

    /**
     * Creates and returns the ViewBinding instance.
     */
    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These Begin/End calls bracket binding creation for NBSFragmentSession; keep
        // createBinding between them.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        _binding = createBinding(inflater, container)
        val view = _binding?.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    /**
     * Called after view is created. Initialize views here using binding references.
     */
    protected open fun initView() {
        // Default no-op. Subclasses override to set up skeleton views.
    }

    /**
     * Called after initView. Observe ViewModel LiveData here.
     */
    protected open fun observeData() {
        // Default no-op. Subclasses override to start LiveData observation.
    }

    /**
     * Called when the Fragment becomes visible (in onResume), after data observation starts.
     * Override to trigger data loading.
     * This is called only once per view lifecycle thanks to [isDataLoaded] guard.
     */
    protected open fun loadData() {
        // Default no-op. Subclasses override to trigger initial data loading.
    }

    /**
     * initView runs before observeData, so views are set up before any observer can touch them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        if (!isDataLoaded) {
            // Set before calling, so a loadData that throws is not retried on the next resume.
            isDataLoaded = true
            loadData()
        }
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onDestroyView() {
        // Nulled before super so the binding does not hold the destroyed view. Resetting
        // isDataLoaded makes a recreated view load again on its next resume.
        _binding = null
        isDataLoaded = false
        super.onDestroyView()
    }

    /** Whether the view is valid and attached to the Fragment. */
    protected fun isViewValid(): Boolean {
        // All three must hold. Use this before touching views from async callbacks that may return
        // after onDestroyView.
        return _binding != null && isAdded && view != null
    }
}
