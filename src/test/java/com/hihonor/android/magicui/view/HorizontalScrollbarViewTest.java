/*
 * Builds a vertical layout with a 400-pixel-wide HorizontalScrollView and a
 * HorizontalScrollbarView attached to it. The test checks that the bar's visibility follows
 * whether the scroll view's content overflows. With 100-pixel content the bar is gone. After the
 * content's minimum width grows to 1000 and the host idles through a new layout, the bar is
 * visible.
 */
package com.hihonor.android.magicui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.hihonor.android.thememanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalScrollbarViewTest {
    @Test
    public void barShowsOnceTheContentGrowsWiderThanTheScrollView() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        View content = new View(activity);
        // 100 pixels fits inside the 400-pixel scroll view, so there is nothing to scroll.
        content.setMinimumWidth(100);
        scrollView.addView(content, new HorizontalScrollView.LayoutParams(HorizontalScrollView.LayoutParams.WRAP_CONTENT, 50));
        root.addView(scrollView, new LinearLayout.LayoutParams(400, 50));
        HorizontalScrollbarView bar = new HorizontalScrollbarView(activity);
        // The bar is linked to this scroll view, which is the view whose content width decides its
        // visibility.
        bar.attachToScrollView(scrollView);
        root.addView(bar, new LinearLayout.LayoutParams(100, 10));
        activity.setContentView(root);
        TestHost.idle();
        assertEquals(View.GONE, bar.getVisibility());

        // setMinimumWidth requests a new layout; idling lets that layout run so the bar sees the
        // wider content.
        content.setMinimumWidth(1000);
        TestHost.idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
