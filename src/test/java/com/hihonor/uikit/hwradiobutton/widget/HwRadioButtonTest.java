/*
 * Checks that a radio button marked checked in its attributes starts with the hnCheckedFontFamily
 * typeface and not the fontFamily one.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.hihonor.uikit.hwradiobutton.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HwRadioButtonTest {
    @Test
    public void checkedInLayoutStartsWithCheckedTypeface() {
        // The unchecked and checked families differ, serif and monospace, so the typeface the
        // button ends up with shows which attribute was applied.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.checked, "true")
                .addAttribute(android.R.attr.fontFamily, "serif")
                .addAttribute(R.attr.hnCheckedFontFamily, "monospace")
                .build();
        HwRadioButton button = new HwRadioButton(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(Typeface.create("monospace", Typeface.NORMAL), button.getTypeface());
    }
}
