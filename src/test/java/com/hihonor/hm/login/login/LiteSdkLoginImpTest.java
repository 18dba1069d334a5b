/*
 * Reaches the Kotlin companion of LiteSdkLoginImp by reflection and feeds its handleSignInResult a
 * null SignInResult, checking that the callback still ends the login with exactly one failure.
 */
package com.hihonor.hm.login.login;

import static org.junit.Assert.assertEquals;

import com.hihonor.hm.login.bean.AccountInfo;
import com.hihonor.hm.login.bean.ErrorStatus;
import com.hihonor.hm.login.bean.UserInfo;
import com.hihonor.hm.login.callback.LoginCallback;
import com.hihonor.honorid.lite.result.SignInResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiteSdkLoginImpTest {
    /** A sign-in that answers with no result still ends the login, as a failure. */
    @Test
    public void aSignInWithoutResultFailsTheLogin() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // Records 0 on success and the error code on failure, so one list shows both which way the
        // login ended and how many times.
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(AccountInfo accountInfo, UserInfo userInfo) {
                codes.add(0);
            }

            @Override
            public void onFail(ErrorStatus errorStatus) {
                codes.add(errorStatus.getErrorCode());
            }
        };
        // Companion is a static field, hence get(null); handleSignInResult is looked up on the
        // companion's own class and opened with setAccessible.
        Field companion = LiteSdkLoginImp.class.getDeclaredField("Companion");
        Object helper = companion.get(null);
        Method handle = helper.getClass().getDeclaredMethod("handleSignInResult",
                String.class, LoginCallback.class, SignInResult.class);
        handle.setAccessible(true);
        handle.invoke(helper, "0", callback, null);
        // Only one onFail with ERROR_ACCOUNT_NON_LOGIN may appear.
        assertEquals(List.of(ErrorStatus.ERROR_ACCOUNT_NON_LOGIN), codes);
    }
}
