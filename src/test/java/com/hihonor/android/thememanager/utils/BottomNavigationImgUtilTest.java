/*
 * Verifies that BottomNavigationImgUtil's nested ConstantStateDrawableWrapper forwards
 * invalidation from the wrapped drawable to the callback set on the wrapper. Its constructor is
 * reached by reflection.
 */
package com.hihonor.android.thememanager.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationImgUtilTest {
    /**
     * A tab icon decoded without a ConstantState is wrapped; a new frame of the decoded drawable
     * must reach the view that shows the wrapper.
     */
    @Test
    public void aFrameOfTheWrappedIconRedrawsTheView() throws Exception {
        // The nested class is found by its binary name, outer name plus "$". Renaming either class
        // breaks this lookup at runtime rather than at compile time.
        Constructor<?> ctor = Class.forName(BottomNavigationImgUtil.class.getName()
                + "$ConstantStateDrawableWrapper").getDeclaredConstructor(Drawable.class);
        ctor.setAccessible(true);
        Drawable inner = new ColorDrawable(Color.RED);
        Drawable wrapper = (Drawable) ctor.newInstance(inner);
        List<Drawable> invalidated = new ArrayList<>();
        wrapper.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidated.add(who);
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        // Invalidating only the inner drawable must reach the callback once, with the wrapper
        // rather than the inner drawable as the argument.
        inner.invalidateSelf();
        assertEquals(List.of(wrapper), invalidated);
    }
}
