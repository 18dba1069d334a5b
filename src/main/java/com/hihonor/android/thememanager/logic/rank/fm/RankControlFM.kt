/*
 * Drives a nested navigation host for one rank tab, identified by target, across the root,
 * rank_nav, rank and cloud destinations, a network-error page and a list page. Commands come from
 * the activity-scoped RankModel as [tab, control] arrays on its control LiveData, and only those
 * whose first element equals target reach onControl. onControl then picks an action from the
 * current destination and the control code. After a start that navigates to a rank destination, a
 * destination-change listener waits for a return to root, then unregisters itself and calls
 * onModelTask. onResume, onDetach and the saved state re-trigger loading, move the graph, or keep
 * target across recreation.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.FmRankControlBinding
import com.hihonor.android.thememanager.logic.rank.mate.RankTabData
import com.hihonor.android.thememanager.logic.rank.model.RankModel
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.StringLogHelper

private const val TAG = "RankControlFM"

/**
 * target stays -1 unless the constructor receives it or onModel restores it from saved state;
 * recreation uses the default constructor, so the restore is what brings it back.
 */
class RankControlFM(var target: Int = -1) :
    BaseFM<FmRankControlBinding>(R.layout.fm_rank_control) {
    /**
     * Shared by every fragment in the activity, so control events for other tabs arrive here too;
     * onModelUpdate filters them by target.
     */
    private val model by activityViewModels<RankModel>()

    /**
     * Lazy because binding exists only after the view is created; the first access must come after
     * that, and it finds the NavController of the nested host in controlContainer.
     */
    private val controller by lazy {
        Navigation.findNavController(binding.controlContainer)
    }

    /**
     * Kept as one field so the same instance can later be passed to
     * removeOnDestinationChangedListener in onListener.
     */
    private val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        onListener(destination)
    }

    // control: 0 = start, 1 = switch to the list, 2 = reload when the list is empty
    private fun onControl(control: Int) {
        StringLogHelper.appendAndLog(
            StringBuilder("onControl ").append(target).append(" ")
                .append(controller.currentDestination?.label).append(" "),
            TAG,
            control
        )
        // The same control code means different things on each destination; destinations not
        // listed ignore every command, and the cloud branch has no case for 1.
        when (controller.currentDestination?.id) {
            R.id.fragment_control_root -> when (control) {
                0 -> {
                    // When offline, the error page opens instead of the rank page, with
                    // checkNavigationBar set to true.
                    if (NetWorkUtil.isNetworkAvailable(model.getApplication())) {
                        val bundle = Bundle().apply {
                            putInt("type", target)
                        }
                        controller.navigate(R.id.action_fragment_control_root_to_rank, bundle)
                        // Registered after navigating because NavController calls a new listener
                        // at once with the current destination; at that point the current
                        // destination is the rank page, not root, so loading waits for a later
                        // return to root.
                        controller.addOnDestinationChangedListener(listener)
                    } else {
                        controller.navigate(R.id.action_fragment_control_root_net, Bundle().apply {
                            putBoolean("checkNavigationBar", true)
                        })
                    }
                }

                1 -> {
                    controller.navigate(R.id.action_fragment_control_root_to_list, Bundle().apply {
                        putInt(RankFM::class.simpleName, target)
                    })
                }

                2 -> {
                    // The cast is to a nullable type, so a missing entry or a null list makes the
                    // check false; onModelTask runs only when a list exists and is empty.
                    if ((model.mates[target] as RankTabData?)?.list?.isEmpty() == true) {
                        model.onModelTask(target)
                    }
                }
            }

            R.id.fragment_control_rank_nav -> when (control) {
                0 -> {
                    if (NetWorkUtil.isNetworkAvailable(model.getApplication())) {
                        val bundle = Bundle().apply {
                            putInt("type", target)
                        }
                        controller.navigate(R.id.action_fragment_control_rank_nav_TO_fragment_control_rank, bundle)
                        controller.addOnDestinationChangedListener(listener)
                    }
                }

                1 -> {
                    controller.navigate(R.id.action_fragment_control_rank_nav_to_list, Bundle().apply {
                        putInt(RankFM::class.simpleName, target)
                    })
                }

                2 -> {
                    if ((model.mates[target] as RankTabData?)?.list?.isEmpty() == true) {
                        // Moves to the waiting destination first, so the reload starts from there.
                        controller.navigate(R.id.action_fragment_control_rank)
                        model.onModelTask(target)
                    }
                }
            }

            R.id.fragment_control_rank -> when (control) {
                0 -> {
                    if (NetWorkUtil.isNetworkAvailable(model.getApplication())) {
                        // Already on the rank destination, so only the listener is added; its
                        // immediate call sees rank, not root, and loads nothing.
                        controller.addOnDestinationChangedListener(listener)
                    } else {
                        controller.navigate(R.id.action_fragment_control_rank_net, Bundle().apply {
                            putBoolean("checkNavigationBar", true)
                        })
                    }
                }

                1 -> {
                    controller.navigate(R.id.action_fragment_control_rank_to_list, Bundle().apply {
                        putInt(RankFM::class.simpleName, target)
                    })
                }

                2 -> {
                    if ((model.mates[target] as RankTabData?)?.list?.isEmpty() == true) {
                        controller.navigate(R.id.action_fragment_control_rank_wait)
                        model.onModelTask(target)
                    }
                }
            }

            R.id.fragment_control_cloud -> when (control) {
                0 -> {
                    if (NetWorkUtil.isNetworkAvailable(model.getApplication())) {
                        val bundle = Bundle().apply {
                            putInt("type", target)
                        }
                        controller.navigate(R.id.action_fragment_control_cloud_to_rank, bundle)
                        controller.addOnDestinationChangedListener(listener)
                    } else {
                        controller.navigate(R.id.action_fragment_control_cloud_net, Bundle().apply {
                            putBoolean("checkNavigationBar", true)
                        })
                    }
                }

                2 -> {
                    if ((model.mates[target] as RankTabData?)?.list?.isEmpty() == true) {
                        // Navigates by the root destination id itself, not through an action.
                        controller.navigate(R.id.fragment_control_root)
                        model.onModelTask(target)
                    }
                }
            }
        }
    }

    /**
     * Runs on every destination change while registered, acts only on reaching root, and
     * unregisters first so a later return to root does not load again.
     */
    private fun onListener(destination: NavDestination) {
        if (destination.id == R.id.fragment_control_root) {
            LogHelper.logMessage(target, "onListener ", TAG)
            controller.removeOnDestinationChangedListener(listener)
            if (destination.id == R.id.fragment_control_rank_nav) {
                showWaitFM()
            }
            model.onModelTask(target)
        }
    }

    /**
     * Expects [tab, control] with at least two elements and ignores null; for example, [3, 1] with
     * target 3 opens the list, while [3, 1] with target 2 does nothing.
     */
    private fun onModelUpdate(model: IntArray?) {
        model?.let {
            if (model[0] == target) {
                onControl(it[1])
            }
        }
    }

    private fun showWaitFM() {
        controller.navigate(R.id.action_fragment_control_rank)
    }

    override fun onDetach() {
        // controller resolves through binding, so navigation here happens only while a view still
        // exists.
        if (view != null) {
            when (controller.currentDestination?.id) {
                R.id.fragment_control_rank_nav -> controller.navigate(R.id.action_fragment_control_rank)
                R.id.fragment_control_cloud -> controller.navigate(R.id.action_fragment_control_root)
                R.id.fragment_control_rank -> controller.navigate(R.id.action_fragment_control_rank_wait)
            }
        }
        LogHelper.logMessage(target, "onDetach ", TAG)
        super.onDetach()
    }

    override fun onModel(view: View, savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Overrides the constructor default with the value written in onSaveInstanceState.
            target = it.getInt(RankControlFM::class.simpleName)
        }
        LogHelper.logMessage(target, "onModel ", TAG)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and start again
        // with a new view.
        model.control.observe(viewLifecycleOwner) { control ->
            onModelUpdate(control)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil2.info(TAG, "onResume $target ${controller.currentDestination?.label}")
        // Root and rank_nav load on every resume; cloud goes back to root and loads only when the
        // tab's list exists and is empty.
        when (controller.currentDestination?.id) {
            R.id.fragment_control_root -> {
                model.onModelTask(target)
            }

            R.id.fragment_control_rank_nav -> {
                showWaitFM()
                model.onModelTask(target)
            }

            R.id.fragment_control_cloud -> {
                if ((model.mates[target] as RankTabData?)?.list?.isEmpty() == true) {
                    LogHelper.logMessage(target, "onResume toWait ", TAG)
                    controller.navigate(R.id.action_fragment_control_root)
                    model.onModelTask(target)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is the class simple name, the same key that onModel reads back.
        outState.putInt(RankControlFM::class.simpleName, target)
    }
}
