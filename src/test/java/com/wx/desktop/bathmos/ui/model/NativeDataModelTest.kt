/*
 * Checks numberFormatForGold's unit choice for a value under one hundred million: the value is
 * divided by ten thousand and shown with the ten-thousand string resource.
 */
package com.wx.desktop.bathmos.ui.model

import android.app.Application
import com.wx.desktop.bathmos.R
import com.wx.desktop.core.util.ContextUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeDataModelTest {
    @Test
    fun goldBelowAHundredMillionIsShownInTenThousands() {
        val app = RuntimeEnvironment.getApplication()
        // The context is set before the call, because the model takes no context in its
        // constructor.
        ContextUtil.setContext(app)
        // 20,000,000 is 2000 ten-thousands, not 0.2 hundred-millions.
        assertEquals("2000" + app.getString(R.string.unit_ten_thousand), NativeDataModel().numberFormatForGold(20_000_000.0))
    }
}
