/*
 * Calls LoginMethods' private login method through reflection and checks that the app id and the
 * second value set on H5Container reach LoginSdkConfig.
 */
package com.hihonor.hm.h5.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.login.config.LoginSdkConfig;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginMethodsTest {
    /** The login that follows a not-logged-in auth answer keeps the container's app id. */
    @Test
    public void theFallbackLoginKeepsTheContainersAppId() throws Exception {
        // H5Container.getInstance() holds these values for the login to copy; the value passed to
        // setAppSecret is expected back as the config's redirect URL.
        H5Container.getInstance().setAppId("104512345");
        H5Container.getInstance().setAppSecret("https://example.com/redirect");
        LoginMethods methods = new LoginMethods() {
            @Override
            protected Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            protected void callbackFailure(String errMsg) {
            }
        };
        // login is not public, so setAccessible is needed before invoke; the overridden getContext
        // supplies the Robolectric application to it.
        Method login = LoginMethods.class.getDeclaredMethod("login");
        login.setAccessible(true);
        login.invoke(methods);
        assertEquals("104512345", LoginSdkConfig.Companion.getAppId());
        assertEquals("https://example.com/redirect", LoginSdkConfig.Companion.getRedirectUrl());
    }
}
