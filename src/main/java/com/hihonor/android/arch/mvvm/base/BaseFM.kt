/*
 * Base fragment that inflates its layout through data binding, holds the binding only between
 * onCreateView and onDestroyView, and splits view setup into a fixed chain of overridable hooks.
 * onCreateView runs onCreateInitFirst before inflation, and onViewCreated then runs
 * onViewCreateInitFirst, both onModel variants and the three onView variants. Start, resume,
 * pause, hidden-state and visibility-hint callbacks are wrapped with NBSFragmentSession or
 * FragmentTrackHelper calls, so each lifecycle step is reported around or after the framework's
 * own work.
 */
package com.hihonor.android.arch.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
abstract class BaseFM<T : ViewBinding>(@LayoutRes private val layoutId: Int) :
    Fragment() {
    /**
     * Non-null only from inflation until onDestroyView; reading binding outside that window throws
     * from the !! assertion.
     */
    private var _binding: T? = null

    /**
     * ViewBinding
     */
    val binding: T
        get() = _binding!!

    /**
     * True while a binding is held: set just after inflation and cleared first in onDestroyView.
     */
    var notDestroy = false
        protected set

    /**
     * 检查Fragment执行setContentView之后的View是否有效
     *
     * @return View是否有效,true:可以更新到UI
     */
    fun isViewValid(): Boolean {
        // Checks each condition under which touching binding or the view would fail, so delayed
        // callbacks can call this before updating UI.
        return this.isAdded && !this.isDetached && !this.isRemoving && _binding != null && view != null
    }

    open fun onCreateInitFirst(savedInstanceState: Bundle?) {
        // 需要在加载root()布局之前做的初始化动作,所以此函数里的初始化动作没有ViewTree
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // Runs before inflation, so overrides cannot use binding or the view yet.
        onCreateInitFirst(savedInstanceState)

        // Inflates without attaching to container, because the fragment manager attaches the
        // returned root itself; if inflation yields null, binding.root below throws.
        @Suppress("UNCHECKED_CAST")
        _binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false) as T?
        notDestroy = true
        val root = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return root
    }

    override fun onDestroyView() {
        notDestroy = false
        // Unbinding before dropping the reference detaches data-binding listeners from the view
        // hierarchy being destroyed.
        if (_binding is ViewDataBinding) {
            (_binding as ViewDataBinding).unbind()
        }
        _binding = null
        super.onDestroyView()
    }

    open fun onViewCreateInitFirst() {
        // 在onViewCreated中最先执行的初始化
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewCreateInitFirst()

        // The hooks run in this fixed order: model setup comes before any view hook, and tracking
        // is reported last.
        onModel(view, savedInstanceState)
        onModel()
        onView(view)
        onView()
        onView(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Model组件的初始化
     */
    open fun onModel() {
    }

    /**
     * Model组件的初始化
     *
     * @param view 根View
     * @param savedInstanceState Bundle
     */
    open fun onModel(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * View的初始化,在onModel之后调用
     */
    open fun onView() {
    }

    /**
     * View的初始化,在onModel之后调用
     *
     * @param view 根View
     */
    open fun onView(view: View) {
    }

    /**
     * View的初始化,在onModel之后调用
     *
     * @param view 根View
     * @param savedInstanceState Bundle
     */
    open fun onView(view: View, savedInstanceState: Bundle?) {
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onResume() {
        // Begin and end markers bracket super so the measured span covers the framework's own
        // resume work; onStart follows the same pattern.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }
}
