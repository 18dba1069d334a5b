package com.hihonor.android.thememanager.logic.mine.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.logic.favorite.ac.MyFavoriteActivity;
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.SignInHelper;

@RunWith(RobolectricTestRunner.class)
public class LocalMineFragmentTest {
    /**
     * Mine tab and sign-in: a click on the home screen's mine tab shows the Mine page;
     * signed out, its account card offers sign-in; its first top entry (the user's downloads, no sign-in
     * needed) opens the local resources screen. The user taps the account card and the account app's
     * stand-in signs its user in: the tab shows that user and settles (its account refresh no longer
     * answers each sign-in with another), and the favourites entry, titled as its screen, opens the user's
     * favourites instead of asking for sign-in; the signed-in card then opens the account app's settings.
     */
    @Test
    public void mineTabSignsInAndOpensDownloadsAndFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.accountApp();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            HwThemeManagerActivity home = c.get();
            TestHost.tapHomeTab(home, 3);
            for (long end = System.currentTimeMillis() + 12_000; !(home.getCurrentFragment() instanceof LocalMineFragment
                && home.getCurrentFragment().getView() != null) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            Fragment mine = home.getCurrentFragment();
            assertTrue(mine instanceof LocalMineFragment);
            TextView name = mine.requireView().findViewById(R.id.user_name);
            assertEquals(home.getString(R.string.mine_userinfo_description_two), name.getText().toString());

            RecyclerView entries = mine.requireView().findViewById(R.id.first_recycler);
            assertEquals(4, entries.getAdapter().getItemCount());
            while (shadowOf(home).getNextStartedActivity() != null) {
                TestHost.idle();
            }
            entries.getChildAt(0).performClick();
            TestHost.idle();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(NewLocalThemeActivity.class.getName(), opened.getComponent().getClassName());

            ((View) name.getParent()).performClick();
            for (long end = System.currentTimeMillis() + 12_000; !SignInHelper.LOCAL_USER_NAME.equals(name.getText().toString()) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals(SignInHelper.LOCAL_USER_ID, AccountManager.INSTANCE.getUserId());
            assertEquals(SignInHelper.LOCAL_USER_NAME, name.getText().toString());
            // each sign-in success tells the widgets to check the VIP state: their number stops growing
            int checks = -1;
            int still = 0;
            for (long end = System.currentTimeMillis() + 12_000; still < 20 && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                int n = vipChecks(app);
                still = n == checks ? still + 1 : 0;
                checks = n;
            }
            assertEquals("the tab settles", 20, still);

            View favourites = entries.getChildAt(1);
            assertEquals(home.getString(R.string.my_favorite),
                ((TextView) favourites.findViewById(R.id.menu_name)).getText().toString());
            while (shadowOf(home).getNextStartedActivity() != null) {
                TestHost.idle();
            }
            favourites.performClick();
            TestHost.idle();
            opened = shadowOf(home).getNextStartedActivity();
            assertEquals(MyFavoriteActivity.class.getName(), opened.getComponent().getClassName());

            // signed in, the account card opens the account center through the login SDK (hm.login): an
            // account app new enough for the SDK's full way, its user signed in, shows its own account
            // settings, offering sign-out
            PackageInfo accountApp = app.getPackageManager().getPackageInfo("com.hihonor.id", 0);
            accountApp.setLongVersionCode(50120327);
            shadowOf(app.getPackageManager()).installPackage(accountApp);
            Robolectric.setupContentProvider(accountapp.AccountApiProvider.class, accountapp.AccountApiProvider.AUTHORITY);
            ((View) name.getParent()).performClick();
            TestHost.idle();
            opened = shadowOf(home).getNextStartedActivity();
            assertEquals("com.hihonor.id.ACTION_MAIN_SETTINGS", opened.getAction());
            assertEquals("com.hihonor.id", opened.getPackage());
            assertTrue(opened.getBooleanExtra("showLogout", false));
        }
    }

    private static int vipChecks(Application app) {
        int n = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.hihonor.android.thememanager.action.WIDGET_CHECK_VIP_STATE".equals(sent.getAction())) {
                n++;
            }
        }
        return n;
    }
}
