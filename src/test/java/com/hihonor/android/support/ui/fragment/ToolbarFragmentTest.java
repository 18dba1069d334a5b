/*
 * Checks that ToolbarFragment.refresh survives being called after the fragment has been removed
 * from its page. The test turns on the "log" entry in CoreManager's shared components config and
 * initialises SupportSDK with a log path and a signed-in user. It then adds and removes the
 * fragment on a minimal host and calls refresh; the test passes if no exception is thrown. The
 * config map and the SDK state outlive the test, so tearDown undoes each change.
 */
package com.hihonor.android.support.ui.fragment;

import com.hihonor.android.support.SupportReq;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.UserInfo;
import com.hihonor.android.support.ui.BaseActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs on a plain Application rather than the app's own, so only the support SDK set-up done here
 * applies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolbarFragmentTest {
    /** A page that hosts the help home's sections. */
    public static class Host extends BaseActivity {
        /**
         * Left empty: the test needs only a page to attach the fragment to, not its content
         * updates or child visibility.
         */
        @Override
        public void viewUpdate(List list, Class clazz) {
        }

        @Override
        protected void setChildVisibility(int visibility) {
        }
    }

    @After
    public void tearDown() {
        // Removes the log entry from the shared config, clears the user, and re-initialises the
        // SDK with a default request, so the log path does not carry into later tests.
        CoreManager.getComponentsConfig().remove("log");
        SupportSDK.setUserInfo(null);
        SupportSDK.init(RuntimeEnvironment.getApplication(), new SupportReq.Builder().build());
    }

    /** With log upload on, a refresh that reaches the tools section after it was removed does not crash. */
    @Test
    public void refreshAfterTheSectionIsRemovedDoesNotCrash() {
        Function log = new Function();
        log.setEnable(true);
        CoreManager.getComponentsConfig().put("log", log);
        // The request carries a log path, so the SDK is initialised with log upload both enabled
        // in the config and given a place to write.
        SupportSDK.init(RuntimeEnvironment.getApplication(), new SupportReq.Builder().setLogPath("/sdcard/log").build());
        SupportSDK.setUserInfo(new UserInfo() {
            @Override
            public String getUserId() {
                return "u1";
            }

            @Override
            public String getAccessToken() {
                return "t1";
            }
        });
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ToolbarFragment tools = new ToolbarFragment();
        // commitNow runs each transaction at once, so the fragment is fully attached and then
        // fully removed before refresh runs on it.
        host.getFragmentManager().beginTransaction().add(tools, "tools").commitNow();
        host.getFragmentManager().beginTransaction().remove(tools).commitNow();
        tools.refresh();
    }
}
