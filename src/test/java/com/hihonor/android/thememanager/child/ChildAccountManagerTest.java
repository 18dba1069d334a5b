package com.hihonor.android.thememanager.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.dialog.DialogId;
import com.hihonor.android.thememanager.dialog.DialogManager;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.SignInHelper;

/**
 * Account age: the home screen asks the theme server (oauth/checkAccountInfo, with the signed-in
 * user's token) how old the account is; the app keeps the answer (AccountManager's overseas age, the child
 * account of ChildAccountManager) and, for a child's account, puts the child-account dialog over the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountManagerTest {
    @Test
    public void homeRecordsTheAccountAgeAndStopsAChildsAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.accountApp();
        TestHost.primaryStorage();
        Intent home = TestHost.agreeAndFollow();
        // the user is signed in to the account app when the theme app asks
        AccountManager.INSTANCE.getAccountsByType(app, true, true, true);
        for (long end = System.currentTimeMillis() + 12_000; AccountManager.INSTANCE.getToken() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertNotNull(AccountManager.INSTANCE.getToken());

        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, home).setup()) {
            // the account's age comes from the sign-in's own request; the overseas age from the home's child
            // check (after its delay), each on its own thread: both are needed
            for (long end = System.currentTimeMillis() + 12_000; (ChildProtectionManager.getAccountAge() < 0
                || AccountManager.INSTANCE.getCloudLegalAge() < 0 || AccountManager.INSTANCE.getCloudAgeGroupFlag() < 0)
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            // the server's answer for an adult: kept as the overseas age and as the account's age
            int age = ChildProtectionManager.getAccountAge();
            assertTrue("an adult's age: " + age, age >= 18);
            assertEquals(age, AccountManager.INSTANCE.getCloudLegalAge());
            assertEquals(0, AccountManager.INSTANCE.getCloudAgeGroupFlag());
            assertFalse(AccountManager.INSTANCE.isOverseaMinor());
            assertFalse(DialogManager.INSTANCE.isDialogShowing(c.get(), DialogId.CHILD_ACCOUNT));

            // the account is a ten-year-old's; the user signs out in the account app and in again
            themeserver.ThemeServer.setBirthDate(SignInHelper.LOCAL_USER_ID, LocalDate.now().minusYears(10).toString());
            SignInHelper.signOut(app);
            for (long end = System.currentTimeMillis() + 12_000; ChildProtectionManager.getAccountAge() >= 0 && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals("signed out: no age", -1, ChildProtectionManager.getAccountAge());
            AccountManager.INSTANCE.getAccountsByType(c.get(), true, true, true);
            boolean shown = false;
            for (long end = System.currentTimeMillis() + 12_000; !shown && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                shown = DialogManager.INSTANCE.isDialogShowing(c.get(), DialogId.CHILD_ACCOUNT);
            }
            assertTrue("the child-account dialog is over the home screen", shown);
            assertEquals(10, ChildProtectionManager.getAccountAge());

            // its only button closes the app
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idle();
            assertTrue(c.get().isFinishing());
        }
    }
}
