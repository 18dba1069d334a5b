/*
 * Chooses an animation resource name for a pendant from the cached pendant config, based on which
 * screen edge it touches and the current state set. selectAnimationByState maps an edge code to
 * one of five selectors. Each selector reads configManager.cachedPendantIni and checks
 * stateManager.hasState in a fixed priority order, so the first matching state decides the result.
 * Every selector returns null while ACTIVATING, CLEAR_UP or RUNNING is set. When no state applies
 * away from an edge, one of three idle resources is drawn at random by weight.
 */
package com.misadex.ipspace.pd.logic.selector

import com.misadex.ipspace.pd.data.filesystem.ConfigManager
import com.misadex.ipspace.pd.data.memory.StateManager
import com.misadex.modulecomponent.ModuleSharedComponents

class AnimSelector(private val configManager: ConfigManager, private val stateManager: StateManager) {


    /**
     * Edge codes are 1 left, 2 top, 3 right and 4 bottom; any other value, such as 0 or 5, goes to
     * the normal non-edge selection.
     */
    fun selectAnimationByState(edgeStatus: Int): String? {
        ModuleSharedComponents.logger.i(TAG, "selectAnimationByState: $edgeStatus")
        return when (edgeStatus) {
            1 -> {
                selectLeftEdgeAnimation()
            }

            2 -> {
                selectTopEdgeAnimation()
            }

            3 -> {
                selectRightEdgeAnimation()
            }

            4 -> {
                selectBottomEdgeAnimation()
            }

            else -> {
                selectNormalAnimation()
            }
        }
    }

    fun selectBottomEdgeAnimation(): String? {

        val pendantBasicInfo = configManager.cachedPendantIni
        ModuleSharedComponents.logger.i(TAG, "selectBottomEdgeAnimation: ${stateManager.states}")
        // While ACTIVATING, CLEAR_UP or RUNNING is present, no edge animation is chosen and null
        // is returned.
        if (stateManager.hasState("ACTIVATING") || stateManager.hasState(
                "CLEAR_UP"
            )
            || stateManager.hasState("RUNNING")
        ) {
            return null
        }
        // States are checked in priority order: SLEEPING before SICK, SICK before HUNGER, and
        // HUNGER before SAD. For example, a pendant that is both SICK and SAD gets borderJkDown.
        if (stateManager.hasState("SLEEPING")) {
            return pendantBasicInfo.borderSleepDown
        } else if (stateManager.hasState("SICK")) {
            return pendantBasicInfo.borderJkDown

        } else if (stateManager.hasState("HUNGER")) {
            return pendantBasicInfo.borderJeDown

        } else if (stateManager.hasState("SAD"))  {
            return pendantBasicInfo.borderXqDown
        }
        // No mood state matched, so the plain bottom-border resource is used.
        return pendantBasicInfo.borderDown
    }


    fun selectLeftEdgeAnimation(): String? {

        val pendantBasicInfo = configManager.cachedPendantIni
        ModuleSharedComponents.logger.i(TAG, "selectLeftEdgeAnimation: ${stateManager.states}")
        if (stateManager.hasState("ACTIVATING") || stateManager.hasState(
                "CLEAR_UP"
            )
            || stateManager.hasState("RUNNING")
        ) {
            return null
        }
        if (stateManager.hasState("SLEEPING")) {
            return pendantBasicInfo.borderSleepLeft
        } else if (stateManager.hasState("SICK")) {
            return pendantBasicInfo.borderJkLeft
        } else if (stateManager.hasState("HUNGER")) {
            // Only this branch turns a null config value into an empty string; the other branches
            // return the config value unchanged.
            return pendantBasicInfo.borderJeLeft ?: ""
        } else if (stateManager.hasState("SAD"))  {
            return pendantBasicInfo.borderXqLeft
        }else{
            return pendantBasicInfo.borderLeft
        }


    }

    /**
     * Draws rand uniformly from [0, totalWeight) and returns the first resource whose running
     * weight sum reaches rand. For weights 2, 3 and 5 the total is 10, and rand 4.2 passes 2 and
     * stops at 5, so the second resource is returned.
     */
    private fun pickResByWeight(simpleResList: List<WeightedResource>): String? {
        // Simple Weighted selection
        val totalWeight = simpleResList.sumOf { it.weight }
        val rand = Math.random() * totalWeight
        var cumulativeWeight = 0.0
        for (item in simpleResList) {
            cumulativeWeight += item.weight
            if (rand <= cumulativeWeight) {
                return item.res
            }
        }
        // This is reached only if no running sum reached rand; on an empty list it yields null.
        return simpleResList.lastOrNull()?.res
    }

    fun selectNormalAnimation(): String? {

        val pendantBasicInfo = configManager.cachedPendantIni
        ModuleSharedComponents.logger.i(TAG, "selectNormalAnimation: ${stateManager.states}")
        if (stateManager.hasState("ACTIVATING") || stateManager.hasState(
                "CLEAR_UP"
            )
            || stateManager.hasState("RUNNING")
        ) {
            return null
        }
        // Battery states come first: CHARGING wins over LOWER_POWER, and both win over SLEEPING,
        // SICK, HUNGER, SAD and SUPPLYING.
        if (stateManager.hasState("CHARGING") ) {
            return pendantBasicInfo.simpleCharge
        } else if (stateManager.hasState("LOWER_POWER")) {
            return pendantBasicInfo.simpleLowBattery

        }
        if (stateManager.hasState("SLEEPING")) {
            return pendantBasicInfo.simpleSleep
        } else if (stateManager.hasState("SICK")) {
            return pendantBasicInfo.sickRes

        }
        else if (stateManager.hasState("HUNGER")) {
            return pendantBasicInfo.eatFoodRes

        } else if (stateManager.hasState("SAD")) {
            return pendantBasicInfo.badMoodRes


        } else if (stateManager.hasState("SUPPLYING")) {
            return pendantBasicInfo.workRewardRes

        } else {
            // No state matched, so all three configured idle entries are weighed. An entry is
            // added even when its resource is null, so the pick may return null.
            val mutableListOf = mutableListOf<WeightedResource>()
            mutableListOf.add(
                WeightedResource(
                    pendantBasicInfo.simpleWeight1,
                    pendantBasicInfo.simpleRes1
                )
            )
            mutableListOf.add(
                WeightedResource(
                    pendantBasicInfo.simpleWeight2,
                    pendantBasicInfo.simpleRes2
                )
            )
            mutableListOf.add(
                WeightedResource(
                    pendantBasicInfo.simpleWeight3,
                    pendantBasicInfo.simpleRes3
                )
            )
            return this.pickResByWeight(mutableListOf)
        }


    }

    /**
     * Pairs one config weight with its resource name, which may be null.
     */
    private data class WeightedResource(val weight: Int, val res: String?)


    fun selectRightEdgeAnimation(): String? {
        val pendantBasicInfo = configManager.cachedPendantIni
        ModuleSharedComponents.logger.i(TAG, "selectRightEdgeAnimation: ${stateManager.states}")
        if (stateManager.hasState("ACTIVATING") || stateManager.hasState(
                "CLEAR_UP")
            || stateManager.hasState("RUNNING")
        ) {
            return null
        }
        /**
         * Same priority and null guard as the other edges, using the right-border resources.
         */
        if (stateManager.hasState("SLEEPING")) {
            return pendantBasicInfo.borderSleepRight
        } else if (stateManager.hasState("SICK")) {
            return pendantBasicInfo.borderJkRight

        } else if (stateManager.hasState("HUNGER")) {
            return pendantBasicInfo.borderJeRight

        } else if (stateManager.hasState("SAD")) {
            return pendantBasicInfo.borderXqRight
        }
        return pendantBasicInfo.borderRight

    }

    fun selectTopEdgeAnimation(): String? {
        val pendantBasicInfo = configManager.cachedPendantIni
        ModuleSharedComponents.logger.i(TAG, "selectTopEdgeAnimation: ${stateManager.states}")
        if (stateManager.hasState("ACTIVATING") || stateManager.hasState(
                "CLEAR_UP")
            || stateManager.hasState("RUNNING")
        ) {
            return null
        }
        // The sleep and plain variants use the Up names, while SICK, HUNGER and SAD use the Top
        // names.
        if (stateManager.hasState("SLEEPING")) {
            return pendantBasicInfo.borderSleepUp
        } else if (stateManager.hasState("SICK")) {
            return pendantBasicInfo.borderJkTop

        } else if (stateManager.hasState("HUNGER")) {
            return pendantBasicInfo.borderJeTop

        } else if (stateManager.hasState("SAD"))  {
            return pendantBasicInfo.borderXqTop
        }
        return pendantBasicInfo.borderUp

    }
}

/**
 * Log tag that every selector in this file puts on its log lines.
 */
private const val TAG = "AnimSelector"
