/*
 * Base fragment that logs its lifecycle callbacks through the shared logger, tagged with the
 * instance and its hashCode, and forwards several of them to the NBSFragmentSession and
 * FragmentTrackHelper classes. View creation, start and resume are bracketed: a begin call runs
 * before the superclass method and an end call runs after it, so each pair surrounds the framework
 * work. Pause, view-created, hidden-state and visible-hint events go to FragmentTrackHelper after
 * the superclass call. Subclasses that override these methods need to call super to keep both the
 * logging and the tracking.
 */
package com.misadex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
abstract class LifecycleFragment : Fragment() {

    private val TAG: String = "LifecycleFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        ModuleSharedComponents.logger.i(
            TAG,
            "onAttach. this:$this hashCode: ${hashCode()}"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ModuleSharedComponents.logger.i(
            TAG,
            "onCreate. this:$this hashCode: ${hashCode()}.savedInstanceState: $savedInstanceState"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        ModuleSharedComponents.logger.i(
            TAG,
            "onCreateView. this:$this hashCode: ${hashCode()}. savedInstanceState: $savedInstanceState"
        )

        // The view the superclass produces is returned unchanged. The end call comes after it so
        // that the bracket covers the superclass inflation.
        val result = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        ModuleSharedComponents.logger.i(
            TAG,
            "onDestroy. this:$this hashCode: ${hashCode()}"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ModuleSharedComponents.logger.i(
            TAG,
            "onDestroyView. this:$this hashCode: ${hashCode()}"
        )
    }

    override fun onDetach() {
        super.onDetach()
        ModuleSharedComponents.logger.i(
            TAG,
            "onDetach. this:$this hashCode: ${hashCode()}"
        )
    }


    /**
     * This method and setUserVisibleHint do no logging. They only pass the new flag to
     * FragmentTrackHelper after the superclass call.
     */
    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()

        ModuleSharedComponents.logger.i(
            TAG,
            "onPause. this:$this hashCode: ${hashCode()}"
        )
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        // Begin runs before super.onResume and end runs after the log line, so the span between
        // them includes both.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()

        ModuleSharedComponents.logger.i(
            TAG,
            "onResume. this:$this hashCode: ${hashCode()}"
        )
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()

        ModuleSharedComponents.logger.i(
            TAG,
            "onStart. this:$this hashCode: ${hashCode()}"
        )
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onStop() {
        super.onStop()

        ModuleSharedComponents.logger.i(
            TAG,
            "onStop. this:$this hashCode: ${hashCode()}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ModuleSharedComponents.logger.i(
            TAG,
            "onViewCreated. this:$this hashCode: ${hashCode()}. savedInstanceState: $savedInstanceState"
        )
        // The tracker receives the same view and saved state that the superclass received, after
        // the log line.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)

    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
