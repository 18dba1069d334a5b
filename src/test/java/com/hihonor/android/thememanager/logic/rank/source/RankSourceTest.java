/*
 * Checks that RankSource, converting a font result into rank data, titles the rank with the
 * paid-list string when the request type is "3", the type the class comment gives for a non-VIP
 * user.
 */
package com.hihonor.android.thememanager.logic.rank.source;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.google.gson.Gson;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.hitop.mate.FontData;
import com.hihonor.android.thememanager.hitop.mate.FontList;
import com.hihonor.android.thememanager.logic.rank.mate.RankData;
import com.hihonor.android.thememanager.logic.share.DefaultCountSource;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankSourceTest {
    /** The paid rank (request type "3", what a non-VIP user gets) is titled as the paid list. */
    @Test
    public void thePaidRankIsTitledPaid() {
        Application app = RuntimeEnvironment.getApplication();
        // Gson fills only resId, so the result's single entry carries no other fields.
        FontList font = new Gson().fromJson("{\"resId\":\"1\"}", FontList.class);
        FontData data = new FontData();
        data.setResultCode("0");
        data.setResourceList(Collections.singletonList(font));
        // The request type "3" is the argument the title assertion depends on.
        RankData rank = new RankSource(new DefaultCountSource()).onFontToRankData(app, 4, "3", data);
        assertEquals(app.getString(R.string.charge_ranklist), rank.getTitle());
    }
}
