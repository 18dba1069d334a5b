/*
 * Pairs the filtered push plans with the per-step filter results.
 */
package com.misadex.ipspace.pd.logic.selector

import com.wx.desktop.common.ini.bean.IniPushPlanData

data class FilterResult(
    val filteredPlans: List<IniPushPlanData>,
    val stepResults: StepResults
)
