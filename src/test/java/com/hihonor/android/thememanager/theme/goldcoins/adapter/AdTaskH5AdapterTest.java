/*
 * Checks that the "Permissions" text in an ad task's name, as built by AdTaskH5Adapter, starts an
 * activity carrying the ad's permissions URL. The ad is a dynamic proxy that answers three getters
 * and returns null for every other method. The adapter is built with null data, and its
 * BaseQuickAdapter mContext is set to the activity by reflection. The private getSpannable is then
 * invoked by reflection on an AdTask wrapping the proxy.
 */
package com.hihonor.android.thememanager.theme.goldcoins.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class AdTaskH5AdapterTest {
    /** Gold-coin ad tasks: the "Permissions" link in an ad's name opens the app's permissions page. */
    @Test
    public void permissionsLinkOpensThePermissionsPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Any method other than the three named returns null, so a call through this proxy to a
        // method with a primitive return type would throw on unboxing.
        PictureTextExpressAd ad = (PictureTextExpressAd) Proxy.newProxyInstance(PictureTextExpressAd.class.getClassLoader(), new Class<?>[] {PictureTextExpressAd.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getPermissionsUrl": return "https://ad.example/permissions";
                    case "getPrivacyAgreementUrl": return "https://ad.example/privacy";
                    case "getAppVersion": return "1.0";
                    default: return null;
                }
            });
        AdTaskH5Adapter adapter = new AdTaskH5Adapter(null);
        Field context = BaseQuickAdapter.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(adapter, activity);
        Method spannable = AdTaskH5Adapter.class.getDeclaredMethod("getSpannable", AdTask.class);
        spannable.setAccessible(true);
        SpannableStringBuilder name = (SpannableStringBuilder) spannable.invoke(adapter, new AdTask(ad));
        int at = name.toString().indexOf("Permissions");
        // Takes the spans over the first character of "Permissions"; link[0] requires at least one
        // ClickableSpan there.
        ClickableSpan[] link = name.getSpans(at, at + 1, ClickableSpan.class);
        // Robolectric records the intent the click starts on the activity instead of launching it,
        // and getNextStartedActivity returns it so its web_intent_url extra can be compared.
        link[0].onClick(new View(activity));
        assertEquals("https://ad.example/permissions",
            shadowOf(activity).getNextStartedActivity().getStringExtra("web_intent_url"));
    }
}
