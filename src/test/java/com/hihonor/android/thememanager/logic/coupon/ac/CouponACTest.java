/*
 * Drives the coupon page after starting themeserver.ThemeServer, the account app, Wi-Fi and the
 * agreement. It opens CouponAC, waits for navigation to reach the gifts destination, reads the
 * CouponModel tabs and redeems two codes through the search view. Each helper idles the main
 * looper in a loop of up to 12 seconds until its condition holds, then asserts it, so a timeout
 * ends in a failed assertion.
 */
package com.hihonor.android.thememanager.logic.coupon.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Toast;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.logic.coupon.mate.CouponData;
import com.hihonor.android.thememanager.logic.coupon.mate.CouponTab;
import com.hihonor.android.thememanager.logic.coupon.model.CouponModel;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponACTest {
    /**
     * Coupons: the coupon page loads the signed-in user's coupons from the theme server into its
     * three tabs (unused, used, expired) and shows them; redeeming a code the server doesn't know fails with
     * the app's message, a known code adds its coupon to the unused tab.
     */
    @Test
    public void listsTheUsersCouponsAndRedeemsACode() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.accountApp();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        try (ActivityController<CouponAC> c = Robolectric.buildActivity(CouponAC.class).setup()) {
            CouponAC ac = c.get();
            // Fetched from the activity's own ViewModelStore, so it returns the activity-scoped
            // instance rather than creating a separate model.
            CouponModel model = new ViewModelProvider(ac).get(CouponModel.class);
            NavController nav = Navigation.findNavController(ac, R.id.coupon_webview_container);
            waitFor(nav, R.id.coupon_gifts);
            List<CouponTab> tabs = model.getTabs().getValue();
            // Index 0 is the unused tab, 1 the used tab and 2 the expired tab, in the order the
            // assertions below check.
            assertEquals(3, tabs.size());
            assertEquals(Arrays.asList("Welcome coupon", "Font week"), names(tabs.get(0)));
            assertEquals(Arrays.asList("Autumn coupon"), names(tabs.get(1)));
            assertEquals(Arrays.asList("Summer coupon"), names(tabs.get(2)));

            redeem(ac, "NOPE2026");
            // redeem has already waited for a new toast, so this reads the outcome of this redeem
            // and not an earlier one.
            assertEquals(Arrays.asList(ac.getString(R.string.coupon_exchange_failed)), toast());
            Thread.sleep(1100);                                  // the redeem button takes one tap a second
            redeem(ac, "WINTER2026");
            assertEquals(Arrays.asList(ac.getString(R.string.coupon_exchange_success)), toast());
            // After a successful redeem the gifts destination is reached again, and the unused tab
            // now ends with the coupon the code added.
            waitFor(nav, R.id.coupon_gifts);
            assertEquals(Arrays.asList("Welcome coupon", "Font week", "Winter gift"), names(model.getTabs().getValue().get(0)));
        }
    }

    /**
     * Sets the query without submitting it (false), then taps the search text button. The toast
     * kept from before the tap lets the loop notice a new one, because getLatestToast keeps
     * returning the previous toast until another is shown.
     */
    private static void redeem(CouponAC ac, String code) throws InterruptedException {
        HwSearchView search = ac.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setQuery(code, false);
        Toast before = ShadowToast.getLatestToast();
        ac.findViewById(R.id.hwsearchview_search_text_button).performClick();
        // the server's stand-in answers the redeem on its own thread (the model asks on IO): its toast tells the outcome
        for (long end = System.currentTimeMillis() + 12_000; ShadowToast.getLatestToast() == before && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
    }

    /**
     * Fails when no toast has been shown; otherwise returns the texts found in the toast's view.
     */
    private static List<String> toast() {
        Toast t = ShadowToast.getLatestToast();
        assertNotNull(t);
        return ViewText.of(t.getView());
    }

    /**
     * Treats a null current destination as not yet arrived, and keeps idling until the
     * destination's id matches or time runs out.
     */
    private static void waitFor(NavController nav, int destination) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 12_000; (nav.getCurrentDestination() == null || nav.getCurrentDestination().getId() != destination) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals(destination, nav.getCurrentDestination().getId());
    }

    /**
     * Keeps list order, so the assertions also check the order in which the coupons are listed.
     */
    private static List<String> names(CouponTab tab) {
        List<String> out = new ArrayList<>();
        for (CouponData d : tab.getList()) {
            out.add(d.getCouponName());
        }
        return out;
    }
}
