package com.hihonor.android.thememanager.common;

import static org.junit.Assert.assertEquals;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PreferenceUtil;

/** The video resolution level on a fresh install: nothing stored yet, so the platform's level is fetched. */
@RunWith(RobolectricTestRunner.class)
public class VideoResLevelUtilsTest {
    @Test
    public void firstReadGivesThePlatformLevel() throws Exception {
        // the codec test has run already and found 1316p playable: the platform level is 1
        PreferenceUtil.commitString("SYSTEM_VIDEO_CAPABILITY_RESULT",
            "{\"done\":true,\"supported1316\":true,\"supported1048\":true}");
        int level = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, cont) -> VideoResLevelUtils.INSTANCE.getVideoResLevel(RuntimeEnvironment.getApplication(), cont));
        assertEquals(1, level);
    }
}
