package com.hihonor.adsdk.oversea.aggregation.access;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A load whose loader answers at once, within the slot's timeout, tells the media once: the
 * timeout that the load set does not fire afterwards with a second answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AggAdLoadImplTest {
    @Test
    public void answerAtOnceIsToldOnceAndNoTimeoutFollows() {
        BaseAdLoader2<BaseListener> answersAtOnce = new BaseAdLoader2<BaseListener>() {
            @Override
            protected int getAdType() {
                return 1;
            }

            @Override
            public void loadAd() {
                onAdResult(0, "", null);
            }
        };
        List<String> told = new ArrayList<>();
        AggAdLoadImpl<BaseListener> loader = new AggAdLoadImpl<>(null, answersAtOnce);
        loader.setAdLoadListener((code, msg) -> told.add(code));
        loader.setAdSlot(new AdSlot.Builder().setSlotId("unit-1").setTimeOutMillis(100).build());

        loader.loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, told.size());
    }
}
