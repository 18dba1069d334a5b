package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    /**
     * Cold start: the launcher opens PageActivity, which asks for the agreement first; once
     * the user agrees and the theme server says the country is served, it goes on to the home screen.
     */
    @Test
    public void coldStartAsksForTheAgreementAndGoesHomeOnceAgreed() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        assertEquals(HwThemeManagerActivity.class.getName(), TestHost.agreeAndFollow().getComponent().getClassName());
    }
}
