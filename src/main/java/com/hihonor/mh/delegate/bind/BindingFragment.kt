/*
 * Fragment base that returns the binding's root from onCreateView, running beforeBindView before
 * the root is read and onBindView from onViewCreated. The parent container is held only between
 * view creation and onDestroyView. The lifecycle overrides either wrap the super call in
 * NBSFragmentSession begin/end pairs or follow it with a FragmentTrackHelper report.
 */
package com.hihonor.mh.delegate.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
abstract class BindingFragment : Fragment(), BindView {
    /**
     * Parent passed to onCreateView; null before that, after onDestroyView, and also when the
     * fragment has no parent.
     */
    var container: ViewGroup? = null
        private set

    override fun beforeBindView(bundle: Bundle?) {}

    override fun onBindView() {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // Set before beforeBindView and the viewBinding read so both can use the parent.
        this.container = container
        beforeBindView(savedInstanceState)
        val root = viewBinding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the root returned from onCreateView has been handed to the fragment.
        onBindView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to the parent once its view is gone.
        container = null
    }
}
