package com.hihonor.android.thememanager.ringtone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The vibration pattern page as the ringtone settings page opens it for the phone
 * ringtone of card 1; the user taps a pattern and the page writes it to the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VibratorTypeSelectActivityTest {

    @Test
    public void aTappedPatternGoesToTheSystemSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        // as LocalRingSettingFragment.setVib builds it for the phone ringtone of card 1
        Intent intent = new Intent(app, VibratorTypeSelectActivity.class)
            .putExtra("vibrator_title", "phone")
            .putExtra("vibrator_type", "standard_vibrator")
            .putExtra("app_category", "settings")
            .putExtra("sim_card", "phone_vibrator_card1");
        VibratorTypeSelectActivity page = Robolectric.buildActivity(VibratorTypeSelectActivity.class, intent)
            .setup().get();
        TestHost.idle();
        ListView list = page.findViewById(R.id.list_view);
        shadowOf(list).populateItems();
        int knock = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("standard_vibrator_knock".equals(((VibratorTypeList.VibratorType) list.getAdapter().getItem(i)).getType())) {
                knock = i;
            }
        }
        shadowOf(list).performItemClick(knock);
        TestHost.idle();
        assertEquals("standard_vibrator_knock", Settings.Secure.getString(app.getContentResolver(), "phone_vibrator_card1"));
        assertEquals("1", Settings.System.getString(app.getContentResolver(), "vibrate_when_ringing"));
        assertEquals(1007, shadowOf(page).getResultCode());
    }

    /** Leaving the page without a tap tells the caller, when the page finishes, that nothing was picked. */
    @Test
    public void leavingWithoutATapAnswersThatNothingWasPicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VibratorTypeSelectActivity.class)
            .putExtra("vibrator_title", "phone")
            .putExtra("vibrator_type", "standard_vibrator")
            .putExtra("app_category", "settings")
            .putExtra("sim_card", "phone_vibrator_card1");
        VibratorTypeSelectActivity page = Robolectric.buildActivity(VibratorTypeSelectActivity.class, intent)
            .setup().get();
        TestHost.idle();
        page.finish();
        assertEquals(1011, shadowOf(page).getResultCode());
        assertEquals(false, shadowOf(page).getResultIntent().getBooleanExtra("isClicked", true));
    }
}
