package com.hihonor.android.thememanager.logic.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.capability.impl.OpenOrCloseWallTaskKt;
import com.hihonor.android.thememanager.logic.web.model.WebModel;
import com.hihonor.android.thememanager.logic.web.mate.WebData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebFMBottomSheetTest {
    private static final String URL = "http://127.0.0.1:1/taskwall.html";

    /**
     * Task wall: the sheet's page fails to load, so the sheet shows the error state; its
     * retry loads the page again in place of the error; the close button takes the sheet away.
     */
    @Test
    public void failedPageRetriesAndTheSheetCloses() throws Exception {
        TestHost.onWifi();
        // a phone past its setup (in setup the page shows the bundled privacy statement instead)
        android.provider.Settings.Global.putInt(
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OpenOrCloseWallTaskKt.openOrCloseWallTask(activity, true, URL);
        TestHost.idle();
        WebFMBottomSheet sheet = (WebFMBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("WebFMBottomSheetTag");
        assertNotNull(sheet);
        WebData page = new ViewModelProvider(activity).get(WebModel.class).getMates().get(3);
        WebView web = page.getWeb();
        assertNotNull(web);
        // the page loads into the web view that carries the page's clients
        String loaded = String.valueOf(shadowOf(web).getLastLoadedUrl());
        assertTrue(loaded, loaded.startsWith(URL));
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", URL);
        web.loadUrl("about:blank"); // what a web view shows after a failed load
        TestHost.idle();
        View retry = sheet.requireView().findViewById(R.id.fm_net_error_button);
        assertNotNull("the error state shows", retry);
        assertEquals(2, page.getState());

        retry.performClick();
        TestHost.idle();
        assertNull("the page is shown again", sheet.requireView().findViewById(R.id.fm_net_error_button));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("the page loads again", 0, page.getState());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(URL));

        sheet.requireView().findViewById(R.id.web_fm_bottom_sheet_close).performClick();
        TestHost.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WebFMBottomSheetTag"));
    }
}
