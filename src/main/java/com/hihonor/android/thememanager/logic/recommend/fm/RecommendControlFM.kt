/*
 * Hosts a nested navigation graph for one recommendation tab, identified by an integer target, and
 * moves that graph between loading, content, finish and error destinations. Control events arrive
 * through an activity-scoped RecommendModel as a pair of target and event code. Events for other
 * targets are dropped, and each kept event is routed by the current destination. Navigating to
 * content registers a destination listener that unregisters itself and reloads once the graph
 * reaches the recommend destination. Lifecycle callbacks reload on resume, push content back to
 * loading on detach, and keep the target across recreation.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import unnamed.ErrorLogger4
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.FmRecommendControlBinding
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.NetWorkUtil
import unnamed.ThemeEventReporter

private const val TAG = "RecommendControlFM"

@SuppressLint("UseKtx")
class RecommendControlFM : BaseFM<FmRecommendControlBinding>(R.layout.fm_recommend_control) {
    companion object {
        /**
         * Arguments key under which buildFragment stores the target and onModel reads it back.
         */
        private const val TARGET = "target"

        /**
         * The default -1 equals the fallback onModel uses when the key is missing, so omitting the
         * index and passing -1 behave the same.
         */
        fun buildFragment(index: Int = -1): RecommendControlFM {
            val bundle = Bundle().apply { putInt(TARGET, index) }
            val fragment = RecommendControlFM()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Holds -1 until onModel reads the arguments or saved state.
     */
    private var target: Int = -1
    /**
     * Scoped to the host activity, so several instances with different targets observe the same
     * control stream and mates map.
     */
    private val model: RecommendModel by activityViewModels()
    private var _controller: NavController? = null
    /**
     * Resolves the controller on first use and caches it. A failed lookup is logged and yields
     * null, which makes every controller?.navigate call in this class a no-op, and the next access
     * tries again.
     */
    private val controller: NavController?
        get() {
            if (_controller == null) {
                try {
                    _controller = binding.controlContainer.findNavController()
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "controller $e")
                    _controller = null
                }
            }
            return _controller
        }

    // Reloads the data once navigation has reached the recommend destination.
    private val listener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            onListener(destination)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached controller because it belongs to the destroyed view. The getter
        // resolves a fresh one against the next view.
        _controller = null
    }

    /**
     * While a view still exists and the graph shows primary, secondary or tertiary content,
     * returns it to the matching loading destination before detaching. Other destinations are left
     * unchanged.
     */
    override fun onDetach() {
        if (view != null) {
            LogUtil2.info(TAG, "onDetach $target ${controller?.currentDestination?.label}")
            val id = controller?.currentDestination?.id
            if (id == R.id.controlPrimary) {
                controller?.navigate(R.id.actionPrimaryLoading)
            } else if (id == R.id.controlSecondary) {
                controller?.navigate(R.id.actionSecondaryLoading)
            } else if (id == R.id.controlTertiary) {
                controller?.navigate(R.id.actionTertiaryLoading)
            }
        }
        super.onDetach()
    }

    override fun onModel(view: View, state: Bundle?) {
        arguments?.run {
            target = getInt(TARGET, -1)
        }
        LogHelper.logValue(target, "onModel Start ", TAG)
        state?.run {
            // A saved state overrides the argument value read above. The key is the class simple
            // name, matching onSaveInstanceState.
            target = getInt(RecommendControlFM::class.simpleName)
        }
        ThemeEventReporter.initModuleStartTime()
        ThemeEventReporter.initPageStartTime()
        // Each emission is read as [target, event]. For example, [3, 2] reaches onControl(2) only
        // in the instance whose target is 3, and null emissions are skipped.
        model.control.observe(viewLifecycleOwner) {
            if (it != null && it[0] == target) {
                onControl(it[1])
            }
        }
        // The load task starts here only while model.init is false. Later loads come from
        // onResume, onControl and the listener.
        if (!model.init) {
            model.onModelTask(target, context = context)
        }
        LogHelper.logValue(target, "onModel End ", TAG)
    }

    /**
     * On resume, the recommend and primary destinations reload unconditionally. Secondary shows
     * its loading destination and reloads only when this target's mate is empty and flowSlotList
     * is null, and tertiary or any other destination does nothing.
     */
    override fun onResume() {
        super.onResume()
        when (controller?.currentDestination?.id) {
            R.id.controlRecommend -> {
                model.onModelTask(target, context = context)
            }
            R.id.controlPrimary -> {
                model.onModelTask(target, context = context)
            }
            R.id.controlSecondary -> {
                model.mates[target]?.run {
                    if (mate.isEmpty && flowSlotList == null) {
                        LogHelper.logValue(target, "onResume ", TAG)
                        controller?.navigate(R.id.actionSecondaryLoading)
                        model.onModelTask(target, context = context)
                    }
                }
            }
        }
    }

    /**
     * Saved under the same key that onModel reads back, so the restored target wins over the
     * arguments.
     */
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putInt(RecommendControlFM::class.simpleName, target)
    }

    /**
     * Acts only on the recommend destination. It unregisters itself first, so later returns to
     * recommend do not reload again until onControl registers it anew.
     */
    private fun onListener(destination: NavDestination) {
        if (destination.id == R.id.controlRecommend) {
            controller?.removeOnDestinationChangedListener(listener)
            model.onModelTask(target, context = context)
        }
    }

    /**
     * Dispatches on the current destination first and the event code second. Code 0 opens the
     * content action with the target as "type" when the network is available, and otherwise mostly
     * opens the finish action. Code 1 mostly opens the error action keyed by RecommendFM's simple
     * name, and code 2 reloads only for an empty mate with no flowSlotList. Unknown codes and
     * unlisted destinations are ignored.
     */
    private fun onControl(event: Int) {
        ErrorLogger4.appendAndLog(
            StringBuilder("onControl ").append(target).append(" ")
                .append(controller?.currentDestination?.label).append(" "),
            TAG,
            event
        )
        when (controller?.currentDestination?.id) {
            R.id.controlRecommend -> {
                when (event) {
                    0 -> {
                        if (NetWorkUtil.isNetworkAvailable(model.getApplication())) {
                            controller?.navigate(
                                R.id.actionRecommend,
                                Bundle().apply {
                                    putInt("type", target)
                                },
                            )
                            // Registered after navigating, so that a later arrival at
                            // controlRecommend triggers onListener's reload.
                            controller?.addOnDestinationChangedListener(listener)
                        } else {
                            // Without a network the graph goes to the finish destination with
                            // checkNavigationBar set, instead of the content destination.
                            controller?.navigate(
                                R.id.actionRecommendFinish,
                                Bundle().apply {
                                    putBoolean("checkNavigationBar", true)
                                },
                            )
                        }
                    }
                    1 -> {
                        controller?.navigate(
                            R.id.actionRecommendError,
                            Bundle().apply {
                                putInt(RecommendFM::class.simpleName, target)
                            },
                        )
                    }
                    // Unlike the other destinations, recommend reloads here without first
                    // navigating to a loading destination.
                    2 -> {
                        model.mates[target]?.run {
                            if (mate.isEmpty && flowSlotList == null) {
                                model.onModelTask(target, context = context)
                            }
                        }
                    }
                    else -> {}
                }
            }
            R.id.controlPrimary -> {
                when (event) {
                    0 -> {
                        // Primary has no offline branch, so with no network event 0 leaves the
                        // graph where it is.
                        if (NetWorkUtil.isNetworkAvailable(model.getApplication())) {
                            controller?.navigate(
                                R.id.actionPrimary,
                                Bundle().apply {
                                    putInt("type", target)
                                },
                            )
                            controller?.addOnDestinationChangedListener(listener)
                        }
                    }
                    1 -> {
                        controller?.navigate(
                            R.id.actionPrimaryError,
                            Bundle().apply {
                                putInt(RecommendFM::class.simpleName, target)
                            },
                        )
                    }
                    2 -> {
                        model.mates[target]?.run {
                            if (mate.isEmpty && flowSlotList == null) {
                                controller?.navigate(R.id.actionPrimaryLoading)
                                model.onModelTask(target, context = context)
                            }
                        }
                    }
                    else -> {}
                }
            }
            R.id.controlTertiary -> {
                when (event) {
                    0 -> {
                        if (NetWorkUtil.isNetworkAvailable(model.getApplication())) {
                            // Tertiary does not navigate when the network is available. It only
                            // registers the listener, so the reload waits until the graph reaches
                            // controlRecommend through some other navigation.
                            controller?.addOnDestinationChangedListener(listener)
                        } else {
                            controller?.navigate(
                                R.id.actionTertiaryFinish,
                                Bundle().apply {
                                    putBoolean("checkNavigationBar", true)
                                },
                            )
                        }
                    }
                    1 -> {
                        controller?.navigate(
                            R.id.actionTertiaryError,
                            Bundle().apply {
                                putInt(RecommendFM::class.simpleName, target)
                            },
                        )
                    }
                    2 -> {
                        model.mates[target]?.run {
                            if (mate.isEmpty && flowSlotList == null) {
                                controller?.navigate(R.id.actionTertiaryLoading)
                                model.onModelTask(target, context = context)
                            }
                        }
                    }
                    else -> {}
                }
            }
            R.id.controlSecondary -> {
                when (event) {
                    0 -> {
                        if (NetWorkUtil.isNetworkAvailable(model.getApplication())) {
                            controller?.navigate(
                                R.id.actionSecondary,
                                Bundle().apply {
                                    putInt("type", target)
                                },
                            )
                            controller?.addOnDestinationChangedListener(listener)
                        } else {
                            controller?.navigate(
                                R.id.actionSecondaryFinish,
                                Bundle().apply {
                                    putBoolean("checkNavigationBar", true)
                                },
                            )
                        }
                    }
                    1 -> {
                        // For secondary, event 1 does not open an error destination. It only
                        // reports a load-time event whose final flag is true exactly when target
                        // is 1100.
                        ThemeEventReporter.loadTimeConsume("2", "10", null, target == 1100)
                    }
                    // Applies the same emptiness check as onResume: it shows the loading
                    // destination, then starts the load task.
                    2 -> {
                        model.mates[target]?.run {
                            if (mate.isEmpty && flowSlotList == null) {
                                controller?.navigate(R.id.actionSecondaryLoading)
                                model.onModelTask(target, context = context)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
