package com.hihonor.android.magicui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h400dp")
public class MateDialogViewTest {
    /** The ad dialog on a screen lower than the picture and its close button: the picture is laid out scaled down. */
    @Test
    public void aLowScreenLaysTheScaledPictureOut() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.dialog_advertisement_layout);
        TestHost.idle();
        View picture = activity.findViewById(R.id.dialog_image);
        assertEquals(picture.getLayoutParams().height, picture.getHeight());
    }
}
