package com.hihonor.android.thememanager.logic.offline.ac;

import static org.junit.Assert.assertEquals;

import com.hihonor.android.thememanager.TestHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineACTest {
    /** Offline mode: with no theme server to answer, the agreed start ends on the offline page. */
    @Test
    public void withoutAServerTheAgreedStartGoesOffline() throws Exception {
        assertEquals(OfflineAC.class.getName(), TestHost.agreeAndFollow().getComponent().getClassName());
    }
}
