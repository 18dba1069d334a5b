package com.hihonor.mcs.intelligence.visionkit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A template query whose cloud response carries a failure code is reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageOneKeyBeautifyClientTest {
    @Test
    public void failedCloudResponseIsNotSuccess() throws Exception {
        ImageOneKeyBeautifyClient client =
                ImageOneKeyBeautifyClient.getClient(RuntimeEnvironment.getApplication(), null);
        AtomicReference<VisionResult<?>> result = new AtomicReference<>();
        // No network here, so the cloud link answers with its "not connected" code.
        Thread thread = new Thread(() -> result.set(client.queryTemplate("zh")));
        thread.start();
        thread.join(30000);

        assertNotEquals(0, result.get().getResultCode());
        assertEquals(null, result.get().getResult());
    }
}
