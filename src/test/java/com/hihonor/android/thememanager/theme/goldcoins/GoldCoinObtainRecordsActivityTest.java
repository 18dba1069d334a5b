/*
 * Drives the gold-coin records screen under Robolectric against a local theme server, first while
 * signed out and then while signed in, and checks what the screen shows each time. The server,
 * account app, Wi-Fi and agreement state are all set up before any activity is built. The same
 * intent is built twice, once before and once after TestHost.signIn, so each activity starts from
 * its own sign-in state. Each phase polls with TestHost.idle for up to twelve seconds before
 * asserting, and rows turns the list's visible rows into strings to compare.
 */
package com.hihonor.android.thememanager.theme.goldcoins;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GoldCoinObtainRecordsActivityTest {
    /**
     * Gold coins: the coin records screen, opened as the welfare page opens it, asks the coin
     * server for nothing useful while no one is signed in (the server refuses: the load-failed state);
     * once the user is signed in it shows that user's balance (the records' sum) and the records,
     * newest first.
     */
    @Test
    public void showsTheSignedInUsersCoinsAndRecords() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.accountApp();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        Intent open = new Intent(app, GoldCoinObtainRecordsActivity.class);
        try (ActivityController<GoldCoinObtainRecordsActivity> c = Robolectric.buildActivity(GoldCoinObtainRecordsActivity.class, open).setup()) {
            LoadDataStatusView status = c.get().findViewById(R.id.load_data_status_view);
            // Idles until the status view reports LOAD_FAILED or twelve seconds pass; if the
            // deadline runs out, the assertion after the loop fails and reports the state it
            // found.
            for (long end = System.currentTimeMillis() + 12_000; status.getState() != State.LOAD_FAILED && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals(State.LOAD_FAILED, status.getState());
        }

        TestHost.signIn();
        try (ActivityController<GoldCoinObtainRecordsActivity> c = Robolectric.buildActivity(GoldCoinObtainRecordsActivity.class, open).setup()) {
            GoldCoinObtainRecordsActivity ac = c.get();
            RecyclerView list = ac.findViewById(R.id.recycler_view);
            for (long end = System.currentTimeMillis() + 12_000; rows(list).size() < 3 && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                // Forces a 1080x1920 measure and layout after each idle so the rows bound so far
                // become child views that rows can read.
                list.measure(1080, 1920);
                list.layout(0, 0, 1080, 1920);
            }
            // The balance is the sum of the three records below: 100 + 30 - 20 = 110.
            assertEquals("110", ((TextView) ac.findViewById(R.id.second_text_view)).getText().toString());
            assertEquals(Arrays.asList("Coin exchange -20", "Theme festival +30", "Welcome gift +100"), rows(list));
        }
    }

    /**
     * Reads only the list's attached child views, skipping any child without tv_obtain_type, and
     * joins each row's type and coins with a space, e.g. "Welcome gift +100".
     */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView type = list.getChildAt(i).findViewById(R.id.tv_obtain_type);
            if (type != null) {
                out.add(type.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_coins)).getText());
            }
        }
        return out;
    }
}
