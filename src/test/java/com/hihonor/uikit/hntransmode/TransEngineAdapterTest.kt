/*
 * Checks that an inner-shadow gradient start, given as fractions of the bounds, is turned into
 * pixels from the fractions each time the drawn rect changes, and not by rescaling the pixels from
 * the previous size.
 */
package com.hihonor.uikit.hntransmode

import android.app.Application
import android.graphics.BlendMode
import android.graphics.Rect
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransEngineAdapterTest {
    @Test
    fun innerShadowGradientIsRescaledFromFractionsOnResize() {
        val param = HnMAGEInnerShadowParameter(0, 0f, 0f, 0f, 0, BlendMode.SRC_OVER,
            floatArrayOf(0.5f, 0.25f), floatArrayOf(1f, 1f), longArrayOf(), floatArrayOf())
        val adapter = TransEngineAdapter()
        adapter.configInnerShadows(arrayListOf(param))
        // The first draw at 200×100 gives 100, 25. If the second draw rescaled those pixels
        // instead of the fractions, the result would not be 200, 50. Canvas and paint are passed
        // as null; the test depends only on the rect.
        adapter.drawHighLightStroke(null, null, Rect(0, 0, 200, 100))
        adapter.drawHighLightStroke(null, null, Rect(0, 0, 400, 200))
        // Half the width and a quarter of the height of the new 400×200 size.
        assertArrayEquals(floatArrayOf(200f, 50f), param.gradientStart, 0f)
    }
}
