/*
 * Checks the second colour in the dark-blur parameters of the small-widget frosted repo built with
 * argument 0. GlobalManager is set up with the application before the repo is built.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade.frosted.smallwidget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.hihonor.uikit.transparency.manager.GlobalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrostedSmallOffHighImmersiveTest {
    @Test
    public void darkBlurSecondColourIsNeutralGrey() {
        GlobalManager.getInstance().initTransparency(RuntimeEnvironment.getApplication());
        FrostedSmallOffHighImmersive repo = new FrostedSmallOffHighImmersive(0);
        // The expected value has no alpha byte, so index 1 must hold the bare RGB value.
        assertEquals(0x4D4D4D, repo.getDarkBlurParam().getRGBs()[1]);
    }
}
