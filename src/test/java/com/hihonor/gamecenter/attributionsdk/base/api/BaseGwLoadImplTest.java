/*
 * Drives a BaseGwLoadImpl whose Resource has a media type but no slot id, and checks that loadGW
 * reports exactly one failure through the listener and throws nothing.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import static org.junit.Assert.assertEquals;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.MultiResGamesResp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseGwLoadImplTest {
    /** A resource without a slot id is refused through the listener, and the load ends there. */
    @Test
    public void aResourceWithoutSlotIdIsRefusedWithoutACrash() throws Exception {
        // HnGW.get() is a shared instance; its private context and config fields are filled by
        // reflection so the load finds them already set.
        setField("mContext", RuntimeEnvironment.getApplication());
        setField("hnGWConfig", new HnGWConfig.Builder().setMediaType("046").build());
        List<String> failures = new ArrayList<>();
        // onGWLoaded is left empty because the test looks only at the codes passed to the failure
        // listener.
        BaseGwLoadImpl<BaseListener> load = new BaseGwLoadImpl<BaseListener>() {
            @Override
            public void onGWLoaded(String code, String msg, MultiResGamesResp response) {
            }
        };
        load.setGWLoadListener((code, msg) -> failures.add(code));
        load.setResource(new Resource.Builder().setMediaType("046").build());
        load.loadGW();
        // Exactly one failure with code 30004 is expected; a second report, or a crash inside
        // loadGW, fails the test here.
        assertEquals(List.of("30004"), failures);
    }

    private static void setField(String name, Object value) throws Exception {
        Field field = HnGW.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(HnGW.get(), value);
    }
}
