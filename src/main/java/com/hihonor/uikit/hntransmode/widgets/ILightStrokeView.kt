package com.hihonor.uikit.hntransmode.widgets

import com.hihonor.uikit.hntransmode.TransEngineAdapter
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy
import java.util.ArrayList

/**
 * A view that draws a highlighted stroke through a transparency engine adapter.
 */
interface ILightStrokeView {
    fun configInnerShadows(shadowParams: ArrayList<HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter>?)

    fun registerEngineAdapter(adapter: TransEngineAdapter)

    fun unRegisterEngineAdapter()
}
