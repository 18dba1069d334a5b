package com.hihonor.android.thememanager.logic.favorite.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.Toolbar;
import androidx.fragment.app.Fragment;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.detail.model.DetailModel;
import com.hihonor.android.thememanager.logic.favorite.fm.MyFavoriteFM;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.SignInHelper;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {
    /**
     * Favourites and sign-in: the favourites screen asks for sign-in, the account app's
     * stand-in signs its user in; a theme the user favourites (the preview's heart: DetailModel) is then
     * listed on the themes tab, kept by the theme server for that user's token; managing the list, the user
     * selects all and deletes them, and the list is empty again. Signing out in the account app drops the
     * app's account.
     */
    @Test
    public void signInThenAFavouriteIsListed() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.accountApp();
        TestHost.agreeAndFollow();
        try (ActivityController<MyFavoriteActivity> c = Robolectric.buildActivity(MyFavoriteActivity.class).setup()) {
            for (long end = System.currentTimeMillis() + 12_000; AccountManager.INSTANCE.getToken() == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertNotNull("signed in", AccountManager.INSTANCE.getToken());
            assertEquals(SignInHelper.LOCAL_USER_ID, AccountManager.INSTANCE.getUserId());
            assertEquals(0, waitForList(c.get(), 0));
        }
        DetailModel detail = new DetailModel();
        detail.changeFavResListStatus("100001", 1, 1, "res100001");
        // the model asks the server on IO and tells the answer back on the main thread
        for (long end = System.currentTimeMillis() + 12_000; detail.getFavStatusChange().getValue() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        try (ActivityController<MyFavoriteActivity> c = Robolectric.buildActivity(MyFavoriteActivity.class).setup()) {
            assertEquals(1, waitForList(c.get(), 1));
            // The user manages the list, selects all and deletes them: the server drops the favourite.
            Menu menu = ((Toolbar) c.get().findViewById(R.id.master_layout_toolbar)).getMenu();
            for (int id : new int[] {3, 1, 2}) {
                menu.performIdentifierAction(id, 0);
                TestHost.idle();
            }
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(0, waitForList(c.get(), 0));
        }
        // The user signs out in the account app: the app drops the account it held.
        SignInHelper.signOut(RuntimeEnvironment.getApplication());
        for (long end = System.currentTimeMillis() + 12_000; AccountManager.INSTANCE.getToken() != null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertNull(AccountManager.INSTANCE.getToken());
        assertFalse(AccountManager.INSTANCE.hasLoginAccount(RuntimeEnvironment.getApplication()));
    }

    private static int waitForList(MyFavoriteActivity ac, int expected) throws InterruptedException {
        int size = -1;
        for (long end = System.currentTimeMillis() + 12_000; size != expected && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyFavoriteFM && f.isResumed()) {
                    size = ((MyFavoriteFM) f).getListDataSize();
                }
            }
        }
        return size;
    }
}
